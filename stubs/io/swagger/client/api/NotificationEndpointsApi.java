// Stands in for the shop backend's generated client (io.swagger.client): push devices, notifications and back-in-stock requests.
package io.swagger.client.api;

import org.json.JSONArray;
import org.json.JSONObject;

import io.swagger.client.ApiCallback;
import io.swagger.client.ApiClient;
import io.swagger.client.ApiException;
import io.swagger.client.model.DeviceDto;
import io.swagger.client.model.InformMeDto;

/** Push devices, notifications opened and back-in-stock requests, all kept in the shop data. */
public class NotificationEndpointsApi {
    public ApiClient apiClient;

    public NotificationEndpointsApi(ApiClient apiClient) {
        this.apiClient = apiClient;
    }

    /** Keeps a back-in-stock request for a variant of a product the shop sells (once). */
    public void informMeAsync(InformMeDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            ApiClient.requireProduct(body.productId);
            ApiClient.require(body.variantId, "variantId");
            if ((body.email == null || body.email.isEmpty()) && (body.deviceId == null || body.deviceId.isEmpty())) {
                throw new ApiException(400, "{\"error\":\"contact.required\"}");
            }
            JSONObject request = ApiClient.toJson(body);
            JSONArray requests = ApiClient.list("backInStockRequests");
            for (int i = 0; i < requests.length(); i++) {
                if (requests.optJSONObject(i).toString().equals(request.toString())) {
                    return null;
                }
            }
            requests.put(request);
            return null;
        }, callback);
    }

    /** Counts the opening of a notification the shop sent; 404 for an unknown one. */
    public void notificationOpenedAsync(String notificationId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(notificationId, "notificationId");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            JSONObject notification = ApiClient.find(ApiClient.list("notifications"), "id", notificationId);
            if (notification == null) {
                throw new ApiException(404, "{\"error\":\"notification.notFound\"}");
            }
            ApiClient.put(notification, "openCount", notification.optInt("openCount") + 1);
            return null;
        }, callback);
    }

    /** Registers the device for push, replacing an earlier registration of the same device. */
    public void registerDeviceAsync(DeviceDto body, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(body, "body");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            ApiClient.require(body.deviceId, "deviceId");
            ApiClient.require(body.pushToken, "pushToken");
            JSONArray devices = ApiClient.list("devices");
            JSONObject known = ApiClient.find(devices, "deviceId", body.deviceId);
            if (known != null) {
                devices.remove(indexOf(devices, known));
            }
            devices.put(ApiClient.toJson(body));
            return null;
        }, callback);
    }

    /** Unregisters the device; 404 when it is not registered. */
    public void deleteDeviceAsync(String deviceId, ApiCallback<Void> callback) throws ApiException {
        ApiClient.required(deviceId, "deviceId");
        apiClient.executeAsync(() -> {
            apiClient.requireToken();
            JSONArray devices = ApiClient.list("devices");
            JSONObject known = ApiClient.find(devices, "deviceId", deviceId);
            if (known == null) {
                throw new ApiException(404, "{\"error\":\"device.notFound\"}");
            }
            devices.remove(indexOf(devices, known));
            return null;
        }, callback);
    }

    private static int indexOf(JSONArray list, JSONObject item) {
        int i = 0;
        while (list.opt(i) != item) {
            i++;
        }
        return i;
    }
}
