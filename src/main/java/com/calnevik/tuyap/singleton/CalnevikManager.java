package com.calnevik.tuyap.singleton;

import com.calnevik.endpoint.indooraendpoint.model.PositioningStatistics;
import com.calnevik.sdk.asynctask.GetPositioningStatistics;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the positioning statistics of the venues of the fairs opened, for
 * CalnevikSDK.startPositioning. Call on the main thread.
 */
public class CalnevikManager {

    private static final Map<Long, PositioningStatistics> positioningStatistics = new HashMap<>();

    /**
     * Starts fetching the venue's positioning statistics unless they are kept already. A null venue
     * id does nothing.
     */
    public static void preloadData(Long venueId) {
        if (venueId == null) {
            return;
        }
        getPositioningStatistics(venueId, null);
    }

    /**
     * Answers the listener, when given, with the venue's statistics: the kept ones at once, or else
     * after fetching (null when the fetch failed). Fetched statistics are kept.
     */
    public static void getPositioningStatistics(final long venueId, final GetPositioningStatistics.PositioningStatisticsListener listener) {
        PositioningStatistics kept = positioningStatistics.get(venueId);
        if (kept != null) {
            if (listener != null) {
                listener.onTaskFinished(kept);
            }
            return;
        }
        new GetPositioningStatistics(new GetPositioningStatistics.PositioningStatisticsListener() {
            @Override
            public void onTaskFinished(PositioningStatistics statistics) {
                if (statistics != null) {
                    positioningStatistics.put(venueId, statistics);
                }
                if (listener != null) {
                    listener.onTaskFinished(statistics);
                }
            }
        }).execute(venueId);
    }
}
