// Stand-in for the video engine's native side (tb.sccengine), not available here: the answer of the engine's config server: status code and body.
package tb.sccengine.scc.net;

public class HttpResponse {
    public int code;
    public String body;

    public HttpResponse(int code, String body) {
        this.code = code;
        this.body = body;
    }
}
