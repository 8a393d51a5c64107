// Part of the backend stand-in (see StubServer): notices made by what happens to a user (a follow,
// a comment, a cheer), their unread counts, and the lists that mark them read.
package stubserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

public class Messages {

    /** category 1 关注, 2 评论, 3 加油; messageType 0 for a follow, 1 for an event on a blog. */
    static class Message {
        String toId, publisherId, content, blogId;
        int category, messageType;
        long gmtCreate;
        boolean read;
    }

    private final StubServer server;
    /** Newest first. */
    private final List<Message> messages = new ArrayList<>();
    /** Gives a blog's {id, text, resourceUrls}, or null once it is gone; set by the blogs. */
    public Function<String, Object> blogs = id -> null;

    Messages(StubServer server) {
        this.server = server;
        server.on("GET", "/message/unReadCount", c -> {
            int[] counts = new int[4];
            for (Message m : messages) {
                if (m.toId.equals(c.me().id) && !m.read) {
                    counts[m.category]++;
                    counts[0]++;
                }
            }
            Map<String, Object> data = Accounts.map("totalCount", counts[0]);
            data.put("followerCount", counts[1]);
            data.put("commentCount", counts[2]);
            data.put("likeCount", counts[3]);
            return data;
        });
        server.on("GET", "/message/list/{category}", c -> {
            int category = Integer.parseInt(c.param(0));
            List<Object> rows = new ArrayList<>();
            for (Message m : messages) {
                if (m.toId.equals(c.me().id) && (category == 0 || m.category == category)) {
                    m.read = true;
                    Map<String, Object> row = Accounts.map("messageType", m.messageType);
                    row.put("publisherId", m.publisherId);
                    row.put("publisher", server.accounts.brief(server.accounts.find(m.publisherId), c.me()));
                    row.put("content", m.content);
                    row.put("gmtCreate", String.valueOf(m.gmtCreate));
                    row.put("blog", m.blogId == null ? null : blogs.apply(m.blogId));
                    rows.add(row);
                }
            }
            return StubServer.page(rows, c);
        });
    }

    /** A notice for the user, unless the user did it to themselves. */
    public void post(String toId, Accounts.User publisher, int category, String content, String blogId) {
        if (toId.equals(publisher.id)) {
            return;
        }
        Message m = new Message();
        m.toId = toId;
        m.publisherId = publisher.id;
        m.category = category;
        m.messageType = category == 1 ? 0 : 1;
        m.content = content;
        m.blogId = blogId;
        m.gmtCreate = System.currentTimeMillis();
        messages.add(0, m);
    }
}
