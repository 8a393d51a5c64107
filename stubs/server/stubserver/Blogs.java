// Part of the backend stand-in (see StubServer): posts, their comments, cheers and reports.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class Blogs {

    public static class Post {
        public String id, userId, text, topic;
        public long gmtCreate;
        /** 2 for everyone, 0 for private; kept as posted, the feeds list every post. */
        public int permission = 2;
        public List<String> resourceUrls = new ArrayList<>(), tags = new ArrayList<>();
        /** Who cheered, newest first. */
        public List<String> likers = new ArrayList<>();
        /** Newest first. */
        public List<Comment> comments = new ArrayList<>();
    }

    public static class Comment {
        public String id, userId, replyUserId, text;
        public long gmtCreate;
        public List<String> likers = new ArrayList<>();
    }

    public static class Report {
        public String userId, type, dataId;
    }

    private final StubServer server;
    /** Newest first. */
    public final List<Post> posts = new ArrayList<>();
    public final List<Report> reports = new ArrayList<>();
    private int nextId = 1;

    Blogs(StubServer server) {
        this.server = server;
        seed(server.seed.getAsJsonArray("blogs"));
        server.messages.blogs = id -> {
            Post p = find(id);
            if (p == null) {
                return null;
            }
            Map<String, Object> m = Accounts.map("id", p.id);
            m.put("text", p.text);
            m.put("resourceUrls", urls(p));
            return m;
        };
        server.on("GET", "/blog/freshBlogs", c -> page(posts, c));
        server.on("GET", "/blog/following/list", c -> {
            List<Post> followed = new ArrayList<>();
            for (Post p : posts) {
                if (c.me().following.contains(p.userId)) {
                    followed.add(p);
                }
            }
            return page(followed, c);
        });
        // The app posts OSS object keys (view() gives them as the store's URLs), the tags and who may
        // see the post.
        server.on("POST", "/blog", c -> {
            String text = c.str("text") == null ? "" : c.str("text").trim();
            if (text.isEmpty()) {
                throw new StubServer.Failure(400, "请填写内容！");
            }
            Post p = add(c.me(), text, StubServer.GSON.fromJson(c.body.get("resourceUrls"), new TypeToken<List<String>>() {
            }.getType()));
            if (c.body.has("tags")) {
                p.tags = StubServer.GSON.fromJson(c.body.get("tags"), new TypeToken<List<String>>() {
                }.getType());
            }
            if (c.body.has("permission")) {
                p.permission = c.body.get("permission").getAsInt();
            }
            return null;
        });
        server.on("POST", "/blog/comment", this::addComment);
        server.on("GET", "/blog/{id}", c -> view(get(c.param(0)), c.me()));
        server.on("DELETE", "/blog/comment/{id}", this::deleteComment);
        server.on("DELETE", "/blog/{id}", c -> {
            Post p = get(c.param(0));
            if (!p.userId.equals(c.me().id) && c.me().type != 2) {
                throw new StubServer.Failure(400, "只能删除自己的动态");
            }
            posts.remove(p);
            return null;
        });
        server.on("POST", "/blog/like/{id}", c -> {
            Post p = get(c.param(0));
            if (!p.likers.contains(c.me().id)) {
                p.likers.add(0, c.me().id);
                server.messages.post(p.userId, c.me(), 3, "为你加油", p.id);
            }
            return null;
        });
        server.on("GET", "/like/users/{id}", c -> {
            List<Object> rows = new ArrayList<>();
            for (String id : get(c.param(0)).likers) {
                rows.add(server.accounts.brief(server.accounts.find(id), c.me()));
            }
            return StubServer.page(rows, c);
        });
        server.on("POST", "/report/{type}/{id}", c -> {
            Report r = new Report();
            r.userId = c.me().id;
            r.type = c.param(0);
            r.dataId = c.param(1);
            reports.add(r);
            return null;
        });
        server.on("GET", "/comment/list/{id}", c -> {
            List<Object> rows = new ArrayList<>();
            for (Comment m : get(c.param(0)).comments) {
                rows.add(view(m, c.me()));
            }
            return StubServer.page(rows, c);
        });
        server.on("POST", "/comment/like/{id}", c -> {
            Comment m = findComment(c.param(0));
            if (!m.likers.contains(c.me().id)) {
                m.likers.add(0, c.me().id);
            }
            return null;
        });
    }

    /** Seeded posts come oldest first; their comments in the order written. */
    private void seed(JsonElement seed) {
        long now = System.currentTimeMillis();
        for (JsonElement e : seed.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            Post p = add(server.accounts.find(o.get("userId").getAsString()), o.get("text").getAsString(),
                    StubServer.GSON.fromJson(o.get("resourceUrls"), new TypeToken<List<String>>() {
                    }.getType()));
            p.gmtCreate = now - o.get("minutesAgo").getAsLong() * 60000;
            p.topic = o.has("topic") ? o.get("topic").getAsString() : null;
            if (o.has("tags")) {
                p.tags = StubServer.GSON.fromJson(o.get("tags"), new TypeToken<List<String>>() {
                }.getType());
            }
            for (JsonElement l : o.getAsJsonArray("likers")) {
                p.likers.add(0, l.getAsString());
            }
            for (JsonElement ce : o.getAsJsonArray("comments")) {
                JsonObject co = ce.getAsJsonObject();
                Comment m = new Comment();
                m.id = String.valueOf(nextId++);
                m.userId = co.get("userId").getAsString();
                m.replyUserId = co.has("replyUserId") ? co.get("replyUserId").getAsString() : null;
                m.text = co.get("text").getAsString();
                m.gmtCreate = p.gmtCreate + (p.comments.size() + 1) * 60000;
                p.comments.add(0, m);
            }
        }
    }

    /** A new post by the user, at the top of the feed; resourceUrls are object keys or URLs. */
    public Post add(Accounts.User author, String text, List<String> resourceUrls) {
        Post p = new Post();
        p.id = String.valueOf(nextId++);
        p.userId = author.id;
        p.text = text;
        p.gmtCreate = System.currentTimeMillis();
        if (resourceUrls != null) {
            p.resourceUrls.addAll(resourceUrls);
        }
        posts.add(0, p);
        return p;
    }

    /** The user's posts as the viewer sees them, newest first. */
    public List<Object> of(Accounts.User author, Accounts.User viewer) {
        List<Object> rows = new ArrayList<>();
        for (Post p : posts) {
            if (p.userId.equals(author.id)) {
                rows.add(view(p, viewer));
            }
        }
        return rows;
    }

    /** Cheers on all of the user's posts. */
    public int cheersFor(String userId) {
        int count = 0;
        for (Post p : posts) {
            if (p.userId.equals(userId)) {
                count += p.likers.size();
            }
        }
        return count;
    }

    public Post find(String id) {
        for (Post p : posts) {
            if (p.id.equals(id)) {
                return p;
            }
        }
        return null;
    }

    private Post get(String id) {
        Post p = find(id);
        if (p == null) {
            throw new StubServer.Failure(404, "此动态已删除");
        }
        return p;
    }

    private Comment findComment(String id) {
        for (Post p : posts) {
            for (Comment m : p.comments) {
                if (m.id.equals(id)) {
                    return m;
                }
            }
        }
        throw new StubServer.Failure(404, "此评论已删除");
    }

    private Object addComment(StubServer.Call c) {
        Post p = get(c.str("dataId"));
        String text = c.str("text") == null ? "" : c.str("text").trim();
        if (text.isEmpty()) {
            throw new StubServer.Failure(400, "评论内容不能为空");
        }
        Comment m = new Comment();
        m.id = String.valueOf(nextId++);
        m.userId = c.me().id;
        m.replyUserId = c.str("replyUserId") == null || c.str("replyUserId").isEmpty() ? null : server.accounts.find(c.str("replyUserId")).id;
        m.text = text;
        m.gmtCreate = System.currentTimeMillis();
        p.comments.add(0, m);
        server.messages.post(p.userId, c.me(), 2, text, p.id);
        if (m.replyUserId != null && !m.replyUserId.equals(p.userId)) {
            server.messages.post(m.replyUserId, c.me(), 2, text, p.id);
        }
        return view(m, c.me());
    }

    private Object deleteComment(StubServer.Call c) {
        for (Post p : posts) {
            for (Comment m : p.comments) {
                if (m.id.equals(c.param(0))) {
                    if (!m.userId.equals(c.me().id) && !p.userId.equals(c.me().id) && c.me().type != 2) {
                        throw new StubServer.Failure(400, "只能删除自己的评论");
                    }
                    p.comments.remove(m);
                    return null;
                }
            }
        }
        throw new StubServer.Failure(404, "此评论已删除");
    }

    private List<Object> page(List<Post> list, StubServer.Call c) {
        List<Object> rows = new ArrayList<>();
        for (Post p : StubServer.page(list, c)) {
            rows.add(view(p, c.me()));
        }
        return rows;
    }

    private List<String> urls(Post p) {
        List<String> urls = new ArrayList<>();
        for (String key : p.resourceUrls) {
            urls.add(server.objectUrl(key));
        }
        return urls;
    }

    /** A post as the viewer sees it, with all its comments (the app previews the first three). */
    public Map<String, Object> view(Post p, Accounts.User viewer) {
        Map<String, Object> m = Accounts.map("id", p.id);
        m.put("user", server.accounts.brief(server.accounts.find(p.userId), viewer));
        m.put("gmtCreate", String.valueOf(p.gmtCreate));
        m.put("text", p.text);
        m.put("topic", p.topic == null ? null : Accounts.map("title", p.topic));
        m.put("resourceUrls", urls(p));
        m.put("tags", p.tags);
        List<Object> comments = new ArrayList<>();
        for (Comment c : p.comments) {
            comments.add(view(c, viewer));
        }
        m.put("commentCount", p.comments.size());
        m.put("commentList", comments);
        m.put("likeCount", p.likers.size());
        boolean liked = viewer != null && p.likers.contains(viewer.id);
        m.put("liked", liked);
        m.put("isLiked", liked);
        List<Object> likers = new ArrayList<>();
        for (String id : p.likers) {
            likers.add(server.accounts.brief(server.accounts.find(id), viewer));
        }
        m.put("likedUsers", likers);
        return m;
    }

    private Map<String, Object> view(Comment c, Accounts.User viewer) {
        Map<String, Object> m = Accounts.map("id", c.id);
        m.put("userId", c.userId);
        m.put("user", server.accounts.brief(server.accounts.find(c.userId), viewer));
        m.put("replyUser", c.replyUserId == null ? null : server.accounts.brief(server.accounts.find(c.replyUserId), viewer));
        m.put("text", c.text);
        m.put("gmtCreate", String.valueOf(c.gmtCreate));
        boolean like = viewer != null && c.likers.contains(viewer.id);
        m.put("like", like);
        m.put("isLike", like);
        return m;
    }
}
