/*
 * Stand-in for the game-center platform's server (sign-in, billing, face verification requests,
 * withdraw authorisation and reports; a server and its sign-in and billing services are not
 * rebuilt). It keeps what it is given and logs it; payment always answers unpaid.
 */
package com.quaveza.gcenter.server;

import android.text.TextUtils;
import android.util.Log;

import com.norvarel.qukan.lib.account.model.UserModel;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class GCPlatformServer {
    private static final String TAG = "GCPlatformServer";
    /** The way its login page signs in with unless the player picks another. */
    public static final String LOGIN_PAGE_WAY = "phone";
    public static final String GUEST_WAY = "guest";

    private static final GCPlatformServer INSTANCE = new GCPlatformServer();

    private final List<Map<String, String>> reports = new CopyOnWriteArrayList<>();
    private final Map<String, String> faceVerifyRequests = new ConcurrentHashMap<>();
    private volatile boolean answerPaid;

    public static GCPlatformServer get() {
        return INSTANCE;
    }

    /** Signs in a new user for the way; null for no way. */
    public UserModel signIn(String way) {
        if (TextUtils.isEmpty(way)) {
            return null;
        }
        UserModel user = new UserModel();
        user.id = String.valueOf(Math.abs(UUID.randomUUID().getMostSignificantBits() % 1_000_000_000L));
        user.token = UUID.randomUUID().toString().replace("-", "");
        user.name = way + "_" + user.id;
        user.loginWay = way;
        user.guest = GUEST_WAY.equals(way);
        Log.i(TAG, "signIn " + way + " -> " + user.id);
        return user;
    }

    /** Takes an order; true when it is paid. */
    public boolean pay(Map<String, String> order) {
        Log.i(TAG, "pay " + order + " -> " + (answerPaid ? "paid" : "unpaid"));
        return answerPaid;
    }

    /** For tests only: whether later orders are answered as paid. */
    public void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Authorises the user's account for withdrawals by the way; gives the account's name. */
    public String authorizeWithdraw(String userId, int way) {
        String accountName = "account_" + way + "_" + userId;
        Log.i(TAG, "authorizeWithdraw " + userId + " way " + way + " -> " + accountName);
        return accountName;
    }

    /** Issues a face verification request for the user; gives the request and its sign. */
    public String[] requestFaceVerify(String userId, Map<String, String> params) {
        JSONObject request = new JSONObject(params);
        try {
            request.put("userId", userId);
            request.put("nonce", UUID.randomUUID().toString());
        } catch (Exception e) {
            return null;
        }
        String sign = UUID.randomUUID().toString().replace("-", "");
        faceVerifyRequests.put(request.toString(), sign);
        return new String[]{request.toString(), sign};
    }

    public boolean isFaceVerifyIssued(String request, String sign) {
        return request != null && sign != null && sign.equals(faceVerifyRequests.get(request));
    }

    public void report(Map<String, String> fields) {
        reports.add(fields);
        Log.i(TAG, "report " + fields);
    }

    public List<Map<String, String>> getReports() {
        return reports;
    }
}
