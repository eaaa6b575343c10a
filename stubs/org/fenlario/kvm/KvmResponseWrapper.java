/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.kvm;

import com.google.gson.Gson;

/** The KVM agent's answer to a command, as JSON, read as the response class the caller names. */
public class KvmResponseWrapper {
    private static final Gson gson = new Gson();
    private final String json;

    public KvmResponseWrapper(String json) {
        this.json = json;
    }

    public <T> T getResponse(Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
