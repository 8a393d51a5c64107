// Part of the backend stand-in (see StubServer): banners, courses, check-ins and course comments.
package stubserver;

import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Training {

    static class Banner {
        String image, url;
    }

    public static class Course {
        String id, title, subTitle, cover, trainLevel, trainTime, intro, contentBody;
        /** 2: open; anything else: still being made. */
        int status, burning;
        long gmtCreate;
        /** Newest first. */
        List<Mark> marks = new ArrayList<>();
        /** Newest first. */
        List<Comment> comments = new ArrayList<>();
    }

    static class Mark {
        String userId;
        long time;
    }

    static class Comment {
        String id, userId, text;
        long gmtCreate;
    }

    private final StubServer server;
    private final List<Banner> banners;
    public final Map<String, Course> courses = new LinkedHashMap<>();
    private int nextCommentId = 1;

    Training(StubServer server) {
        this.server = server;
        banners = StubServer.GSON.fromJson(server.seed.get("banners"), new TypeToken<List<Banner>>() {
        }.getType());
        List<Course> seeded = StubServer.GSON.fromJson(server.seed.get("courses"), new TypeToken<List<Course>>() {
        }.getType());
        for (Course c : seeded) {
            courses.put(c.id, c);
            for (Comment m : c.comments) {
                m.id = String.valueOf(nextCommentId++);
            }
        }
        // The app reads data from these answers whatever their code, so they serve anonymous callers too.
        server.open("GET", "/banner/all", c -> {
            List<Object> rows = new ArrayList<>();
            for (Banner b : banners) {
                Map<String, Object> row = Accounts.map("image", server.objectUrl(b.image));
                row.put("url", b.url);
                rows.add(row);
            }
            return rows;
        });
        server.open("GET", "/course/all", c -> {
            List<Object> rows = new ArrayList<>();
            for (Course course : courses.values()) {
                rows.add(row(course));
            }
            return rows;
        });
        server.open("GET", "/course/markedUsers/{id}", c -> {
            List<Object> rows = new ArrayList<>();
            for (Mark m : latestMarks(find(c.param(0)))) {
                Accounts.User u = server.accounts.find(m.userId);
                Map<String, Object> row = Accounts.map("id", u.id);
                row.put("name", u.name);
                row.put("signature", u.signature);
                row.put("avatar", server.objectUrl(u.avatar));
                row.put("gmtMarked", m.time);
                rows.add(row);
            }
            return rows;
        });
        server.open("GET", "/course/{id}", c -> details(find(c.param(0)), c.viewer));
        server.on("POST", "/course/mark/{id}", c -> {
            mark(find(c.param(0)), c.me());
            return null;
        });
        server.on("POST", "/course/comment", c -> {
            String text = c.str("text") == null ? "" : c.str("text").trim();
            if (text.isEmpty()) {
                throw new StubServer.Failure(400, "评论内容不能为空");
            }
            comment(find(c.str("dataId")), c.me(), text);
            return null;
        });
    }

    public Course find(String id) {
        Course course = id == null ? null : courses.get(id);
        if (course == null) {
            throw new StubServer.Failure(404, "课程不存在");
        }
        return course;
    }

    /** Records a check-in, at most one a day, and adds the course's minutes to the user's. */
    public void mark(Course course, Accounts.User user) {
        long now = System.currentTimeMillis();
        if (markedOn(course, user, day(now))) {
            throw new StubServer.Failure(400, "今天已经打过卡了");
        }
        Mark m = new Mark();
        m.userId = user.id;
        m.time = now;
        course.marks.add(0, m);
        user.burningMinutes += minutes(course);
    }

    public void comment(Course course, Accounts.User user, String text) {
        Comment m = new Comment();
        m.id = String.valueOf(nextCommentId++);
        m.userId = user.id;
        m.text = text;
        m.gmtCreate = System.currentTimeMillis();
        course.comments.add(0, m);
    }

    private Map<String, Object> row(Course course) {
        Map<String, Object> m = Accounts.map("id", course.id);
        m.put("title", course.title);
        m.put("subTitle", course.subTitle);
        m.put("cover", server.objectUrl(course.cover));
        m.put("status", course.status);
        m.put("trainLevel", course.trainLevel);
        m.put("trainTime", course.trainTime);
        m.put("burning", course.burning);
        m.put("markCount", course.marks.size());
        m.put("intro", course.intro);
        return m;
    }

    private Map<String, Object> details(Course course, Accounts.User viewer) {
        Map<String, Object> m = row(course);
        m.put("contentBody", course.contentBody);
        m.put("gmtCreate", course.gmtCreate);
        m.put("isMarked", viewer != null && markedOn(course, viewer, day(System.currentTimeMillis())));
        List<Object> users = new ArrayList<>();
        for (Mark mark : latestMarks(course)) {
            Accounts.User u = server.accounts.find(mark.userId);
            Map<String, Object> user = Accounts.map("id", u.id);
            user.put("name", u.name);
            user.put("avatar", server.objectUrl(u.avatar));
            users.add(user);
        }
        m.put("markedUsers", users);
        m.put("commentCount", course.comments.size());
        List<Object> comments = new ArrayList<>();
        for (Comment c : course.comments) {
            Map<String, Object> row = Accounts.map("id", c.id);
            row.put("userId", c.userId);
            row.put("user", server.accounts.brief(server.accounts.find(c.userId), viewer));
            row.put("replyUser", null);
            row.put("text", c.text);
            row.put("gmtCreate", String.valueOf(c.gmtCreate));
            row.put("like", false);
            row.put("isLike", false);
            comments.add(row);
        }
        m.put("commentList", comments);
        return m;
    }

    /** Each user who checked in, once, at their latest check-in, newest first. */
    private static List<Mark> latestMarks(Course course) {
        List<Mark> out = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Mark m : course.marks) {
            if (!seen.contains(m.userId)) {
                seen.add(m.userId);
                out.add(m);
            }
        }
        return out;
    }

    private static boolean markedOn(Course course, Accounts.User user, LocalDate day) {
        for (Mark m : course.marks) {
            if (m.userId.equals(user.id) && day(m.time).equals(day)) {
                return true;
            }
        }
        return false;
    }

    private static LocalDate day(long millis) {
        return Instant.ofEpochMilli(millis).atZone(ZoneId.systemDefault()).toLocalDate();
    }

    /** trainTime reads like "30分钟". */
    private static int minutes(Course course) {
        String digits = course.trainTime == null ? "" : course.trainTime.replaceAll("\\D", "");
        return digits.isEmpty() ? 0 : Integer.parseInt(digits);
    }
}
