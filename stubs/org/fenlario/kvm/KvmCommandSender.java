/* Stand-in for the host platform (not this project): only what the NFS primary-storage plug-in calls. */
package org.fenlario.kvm;

import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.time.Duration;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.fenlario.core.Platform;
import org.fenlario.header.core.ReturnValueCompletion;
import org.fenlario.header.errorcode.ErrorCode;
import org.fenlario.header.host.HostInventory;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Posts a command as JSON to the KVM agent of a host, at http://{management IP}:{agent port}{path};
 * the port is the system property kvm.agent.port.
 */
public class KvmCommandSender {
    public static final String AGENT_PORT_PROPERTY = "kvm.agent.port";
    private static final Logger logger = LoggerFactory.getLogger(KvmCommandSender.class);
    private static final Gson gson = new Gson();
    private final HttpClient client = HttpClient.newBuilder().connectTimeout(Duration.ofSeconds(5)).build();

    public static int getAgentPort() {
        return Integer.getInteger(AGENT_PORT_PROPERTY, 7070);
    }

    public void send(HostInventory host, String path, Object cmd, ReturnValueCompletion<KvmResponseWrapper> completion) {
        send(host, path, cmd, null, completion);
    }

    /** With a checker, the checker alone tells whether the answer is a failure. */
    public void send(HostInventory host, String path, Object cmd, KvmCommandFailureChecker checker,
                     ReturnValueCompletion<KvmResponseWrapper> completion) {
        HttpRequest request = HttpRequest.newBuilder(URI.create(String.format("http://%s:%d%s", host.getManagementIp(), getAgentPort(), path)))
                .timeout(Duration.ofMinutes(10))
                .header("Content-Type", "application/json")
                .POST(HttpRequest.BodyPublishers.ofString(gson.toJson(cmd)))
                .build();
        client.sendAsync(request, HttpResponse.BodyHandlers.ofString()).whenComplete((rsp, err) -> {
            try {
                if (err != null) {
                    completion.fail(Platform.operr("unable to reach the KVM agent of host[uuid:%s, ip:%s] for %s: %s",
                            host.getUuid(), host.getManagementIp(), path, err.getCause() != null ? err.getCause() : err));
                    return;
                }
                if (rsp.statusCode() != 200) {
                    completion.fail(Platform.operr("the KVM agent answered HTTP %d to %s: %s", rsp.statusCode(), path, rsp.body()));
                    return;
                }
                KvmResponseWrapper wrapper = new KvmResponseWrapper(rsp.body());
                ErrorCode error = checker != null ? checker.getError(wrapper) : defaultError(rsp.body());
                if (error != null) {
                    completion.fail(error);
                } else {
                    completion.success(wrapper);
                }
            } catch (Throwable t) {
                logger.error("the completion of {} on host {} threw", path, host.getUuid(), t);
            }
        });
    }

    private static ErrorCode defaultError(String body) {
        JsonObject json = JsonParser.parseString(body).getAsJsonObject();
        if (json.has("success") && json.get("success").getAsBoolean()) {
            return null;
        }
        return Platform.operr("operation error, because:%s", json.has("error") ? json.get("error").getAsString() : body);
    }
}
