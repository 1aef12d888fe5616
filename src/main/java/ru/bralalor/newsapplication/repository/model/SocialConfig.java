/*
 * Holds client id and redirect URL for each of two social networks.
 */
package ru.bralalor.newsapplication.repository.model;

import com.google.gson.annotations.SerializedName;

public class SocialConfig {

    /**
     * Reply key VKontakte maps to vkontakte; facebook has no annotation, so Gson matches its field
     * name.
     */
    @SerializedName("VKontakte")
    private Social vkontakte;
    private Social facebook;

    public Social getVkontakte() {
        return vkontakte;
    }

    public Social getFacebook() {
        return facebook;
    }

    public static class Social {
        private String client_id;
        private String redirect_url;

        public String getClient_id() {
            return client_id;
        }

        public String getRedirect_url() {
            return redirect_url;
        }
    }
}
