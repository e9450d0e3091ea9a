/*
 * Classifies the source's settings entries: null gives MissingListResult, an empty list gives
 * EmptyListResult, and otherwise a ListResult wraps the source and that same list.
 */
package app.util;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class FilterListCallable implements Callable {
	public final ListSource source;

	public FilterListCallable(ListSource source) {
		this.source = source;
	}

	@Override
	public final Object call() {
		ArrayList<String> list = source.settings.entries;
		if (list == null) {
			return MissingListResult.INSTANCE;
		}
		return list.isEmpty() ? EmptyListResult.INSTANCE : new ListResult(source, list);
	}
}
