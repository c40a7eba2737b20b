package server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * api.AlibabaApi: the Taobao goods list, filtered by the restrict keyword and paged by page_no,
 * in the bean.TaoBaoBeanHttpResult form (no code; the list under tbk_item_get_response).
 */
public class AlibabaRoutes implements StubServer.Routes {

    private static final int PAGE_SIZE = 10;

    private final State mState;
    private int mRequests;

    public AlibabaRoutes(StubServer server) {
        mState = server.state();
        server.route(this, "taobaoKe/getTaoBaoData");
    }

    @Override
    public Object handle(StubServer.Request req) {
        String restrict = req.text("restrict").trim();
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject item : mState.list("taobao")) {
            if (item.get("title").getAsString().contains(restrict)) {
                found.add(item);
            }
        }
        int pageNo = Math.max(1, req.intParam("page_no", 1));
        int from = Math.min(found.size(), (pageNo - 1) * PAGE_SIZE);
        Map<String, Object> items = new LinkedHashMap<>();
        items.put("n_tbk_item", found.subList(from, Math.min(found.size(), from + PAGE_SIZE)));
        Map<String, Object> response = new LinkedHashMap<>();
        response.put("request_id", "stub-" + (++mRequests));
        response.put("total_results", found.size());
        response.put("results", items);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("tbk_item_get_response", response);
        return result;
    }
}
