/*
 * Keeps pending TCP upload and download requests in two static maps keyed by the request's
 * getId(). Each id holds a HashSet, so several requests can share an id. The add, drain, remove
 * and clear methods are synchronized on the class, so they do not interleave with each other. A
 * drain merges every set into one new set and empties its map. Remove and clear drop a single id,
 * and remove also hands back that id's set.
 */
package tcp.cache;

import com.drarezo.imfile.api.request.ITcpDownloadRequest;
import com.drarezo.imfile.api.request.ITcpUploadRequest;

import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * 基于 request id 存储对应的request
 */
public class RequestCache   {

    /**
     * Maps an id to its requests. Set membership follows the requests' own equals and hashCode, so
     * adding an equal request twice keeps one entry.
     */
    public static Map<String, Set<ITcpUploadRequest>> uploadRequests = new HashMap<>(20);
    public static Map<String, Set<ITcpDownloadRequest>> downloadRequests = new HashMap<>(20);


    /**
     * Either appends to the set already stored for the id, or creates a set with initial capacity
     * 5 that holds just this request.
     */
    public synchronized static void addDownloadRequest(ITcpDownloadRequest tcpDownloadRequest) {
        if (downloadRequests.containsKey(tcpDownloadRequest.getId())) {
            downloadRequests.get(tcpDownloadRequest.getId()).add(tcpDownloadRequest);
        } else {
            Set<ITcpDownloadRequest> requestSet = new HashSet<>(5);
            requestSet.add(tcpDownloadRequest);
            downloadRequests.put(tcpDownloadRequest.getId(), requestSet);
        }

    }

    public synchronized static void addUploadRequest(ITcpUploadRequest request) {
        if (uploadRequests.containsKey(request.getId())) {
            uploadRequests.get(request.getId()).add(request);
        } else {
            Set<ITcpUploadRequest> uploadRequests_ = new HashSet<>(5);
            uploadRequests_.add(request);
            uploadRequests.put(request.getId(), uploadRequests_);
        }

    }


    /**
     * Returns the set stored in the map itself, not a copy. Returns null when the id was never
     * added or has been removed.
     */
    public static Set<ITcpDownloadRequest> getDownloadRequests(String id) {
        return downloadRequests.get(id);
    }

    public static Set<ITcpUploadRequest> getUploadRequests(String id) {
        return uploadRequests.get(id);
    }


    /**
     * Example: a→{r1} and b→{r2,r3} give {r1,r2,r3} and leave the map empty. An empty map gives an
     * empty set, never null.
     */
    public synchronized static Set<ITcpDownloadRequest> drainDownloadRequests() {
        Set<ITcpDownloadRequest> requests = new HashSet<>();
        Collection<Set<ITcpDownloadRequest>> collection = downloadRequests.values();

        for (Set<ITcpDownloadRequest> set : collection) {
            requests.addAll(set);
        }

        downloadRequests.clear();
        return requests;
    }

    public synchronized static Set<ITcpUploadRequest> drainUploadRequests() {

        Set<ITcpUploadRequest> uploadRequests1 = new HashSet<>();
        Collection<Set<ITcpUploadRequest>> collection = uploadRequests.values();

        for (Set<ITcpUploadRequest> set : collection) {
            uploadRequests1.addAll(set);
        }
        uploadRequests.clear();
        return uploadRequests1;
    }


    /**
     * Returns null when the id is absent. After this call the returned set can no longer be
     * reached through the cache.
     */
    public synchronized static Set<ITcpDownloadRequest> removeDownloadRequests(String key) {
        Set<ITcpDownloadRequest> requests = downloadRequests.get(key);
        downloadRequests.remove(key);
        return requests;
    }

    public synchronized static Set<ITcpUploadRequest> removeUploadRequests(String key) {
        Set<ITcpUploadRequest> requests = uploadRequests.get(key);
        uploadRequests.remove(key);
        return requests;
    }

    /**
     * Drops the id without returning its set. Clearing an absent id does nothing.
     */
    public synchronized static void clearDownloadRequests(String key) {
        downloadRequests.remove(key);
    }

    public synchronized static void clearUploadRequests(String key) {
        uploadRequests.remove(key);
    }

}
