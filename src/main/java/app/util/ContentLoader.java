/*
 * Builds one asynchronous load for each experiment key of the provider's namespace and user. It
 * reads the stored experiments for that pair and groups their values by key. For each key it
 * submits an ExperimentLoadTask with that key's route arguments, and bounds it with a timeout and
 * an error mapping. All of these are then joined into one future that ResultsCollector handles.
 */
package app.util;

import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public final class ContentLoader implements ExecuteCallable {
    public final RemoteConfigProvider request;

    @Override
    public final ExecutableFuture execute() {
        RemoteConfigProvider provider = this.request;
        ConfigStore store = provider.configStore;
        String namespace = provider.namespace;
        String userId = provider.requestParams.userId;
        // A null store ends the call with a NullPointerException before anything is read.
        if (store == null) {
            throw null;
        }
        Map experimentsMap;
        // If either the namespace or the user id is empty there are no keys, so no task is
        // submitted.
        if (!TextUtils.isEmpty(namespace) && !TextUtils.isEmpty(userId)) {
            Map<String, List<Experiment>> userExperiments = store.experiments.get(namespace);
            if (userExperiments == null) {
                experimentsMap = Collections.emptyMap();
            } else {
                List<Experiment> experiments = userExperiments.get(userId);
                if (experiments == null) {
                    // When the raw user id has no entry, the key built from the store prefix, user
                    // id and namespace is tried next.
                    experiments = userExperiments.get(Utils.buildKey(store.idPrefix, userId, namespace));
                }
                if (experiments == null) {
                    experimentsMap = Collections.emptyMap();
                } else {
                    // Group the experiment values by key.
                    HashMap groupedExperiments = new HashMap<>();
                    experimentsMap = groupedExperiments;
                    // Example: entries (a,1), (b,2), (a,3) become {a:[1,3], b:[2]}. Order within a
                    // key is kept, but key order follows the HashMap.
                    for (Experiment experiment : experiments) {
                        String key = experiment.key;
                        if (!groupedExperiments.containsKey(key)) {
                            groupedExperiments.put(key, new ArrayList<>());
                        }
                        ((List) groupedExperiments.get(key)).add(experiment.value);
                    }
                }
            }
        } else {
            experimentsMap = Collections.emptyMap();
        }

        ArrayList results = new ArrayList<>();
        for (Map.Entry entry : (Set<Map.Entry>) experimentsMap.entrySet()) {
            String key = (String) entry.getKey();
            List values = (List) entry.getValue();
            Bundle extras = provider.requestParams.request.extras;
            // Absent extras, or no sub-bundle under this key, give null route arguments.
            Bundle routeArguments = extras != null ? extras.getBundle(key) : null;
            LotteryResult result = LotteryResult.from(FutureUtils.submit(new ExperimentLoadTask(provider, key, values, routeArguments), provider.listeningExecutor));
            Flag<Long> timeoutFlag = Flags.loadTimeoutMs;
            // The timeout is read from the flag in milliseconds on every iteration. Any Throwable
            // from the bounded future goes to an ErrorMapper made for this key.
            results.add(result.withTimeout(ConfigRegistry.instance.flagReader.get(timeoutFlag).longValue(), TimeUnit.MILLISECONDS, provider.scheduledExecutor)
                    .catching(Throwable.class, new ErrorMapper(key), provider.listeningExecutor));
        }
        // ResultsCollector gets the same list, so it sees the futures in the order they were
        // submitted.
        return FutureUtils.whenAllComplete(results).callAsync(new ResultsCollector(results), provider.listeningExecutor);
    }

    public ContentLoader(RemoteConfigProvider request) {
        this.request = request;
    }
}
