package unnamed;

import java.util.HashMap;

/**
 * Holds the url and tag of the requests it makes; newRequest gives an OkHttpRequest for them.
 */
public class NetClient {

    private final String url;
    private final Object tag;

    private NetClient(Builder builder) {
        this.url = builder.url;
        this.tag = builder.tag;
    }

    public HttpRequest newRequest() {
        return new OkHttpRequest(url, new HashMap<String, String>(), tag);
    }

    public static class Builder {
        private String url;
        private Object tag;

        public Builder url(String url) {
            this.url = url;
            return this;
        }

        public Builder tag(Object tag) {
            this.tag = tag;
            return this;
        }

        public NetClient build() {
            return new NetClient(this);
        }
    }
}
