package app.util;

import java.util.List;

/** The console server's answer for an account: its list of entries. */
public class AccountResponse {
    public List<ServerModel.ServerEntry> data;
}
