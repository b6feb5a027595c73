// Stand-in for the app's backend API: the small sample the stand-in server starts with (a few users to
// follow, children, topics, notes, products with categories, reviews, books, poetry, plans, circles).
package stubserver;

import java.util.Map;

class Seed {

    private static final long DAY = 86400000L;

    static void fill(Store s) {
        long now = System.currentTimeMillis();

        String[][] provinces = {{"110000", "北京"}, {"310000", "上海"}, {"440000", "广东"}, {"330000", "浙江"}};
        String[][] cities = {{"110100", "北京市", "110000"}, {"310100", "上海市", "310000"}, {"440100", "广州市", "440000"},
                {"440300", "深圳市", "440000"}, {"330100", "杭州市", "330000"}, {"330200", "宁波市", "330000"}};
        for (String[] p : provinces) s.provinces.put(p[0], new Store.Named(p[0], p[1]));
        for (String[] c : cities) {
            s.cities.put(c[0], new Store.Named(c[0], c[1]));
            s.cityProvince.put(c[0], c[2]);
        }

        String[][] ages = {{"1", "0-3岁"}, {"2", "3-6岁"}, {"3", "6-9岁"}, {"4", "9-12岁"}};
        for (String[] a : ages) s.ages.put(a[0], new Store.Named(a[0], a[1]));
        String[][] subjects = {{"11", "绘本"}, {"12", "英语启蒙"}, {"13", "数学思维"}, {"14", "科学探索"}, {"15", "益智玩具"}};
        for (String[] a : subjects) s.subjects.put(a[0], new Store.Named(a[0], a[1]));
        String[][] types = {{"21", "图书"}, {"22", "课程"}, {"23", "玩具"}, {"24", "App"}};
        for (String[] a : types) s.productTypes.put(a[0], new Store.Named(a[0], a[1]));

        // users: four parents and two teacher accounts
        Object[][] users = {
                {"小雨妈妈", "13800000001", "两个孩子的妈妈，爱读绘本", 2, "440300", 0xF2A7B5},
                {"乐乐爸爸", "13800000002", "周末带娃的理工男", 1, "110100", 0x8DB6E8},
                {"阅读推广人Amy", "13800000003", "亲子阅读推广人，每周一本书", 2, "310100", 0xF5C26B},
                {"豆豆妈", "13800000004", "英语启蒙进行中", 2, "330100", 0x9CD3A8},
                {"阅读老师小林", "", "绘本阅读指导老师", 2, "440100", 0xB9A3E3},
                {"成长顾问王老师", "", "儿童成长顾问", 1, "440100", 0xE3A3A3},
        };
        String[] uid = new String[users.length];
        for (int i = 0; i < users.length; i++) {
            Store.User u = new Store.User();
            u.id = s.newId();
            u.nick = (String) users[i][0];
            u.phone = (String) users[i][1];
            u.bio = (String) users[i][2];
            u.gender = (Integer) users[i][3];
            u.cityId = (String) users[i][4];
            u.cityName = s.cities.get(u.cityId).name;
            u.provinceId = s.cityProvince.get(u.cityId);
            u.provinceName = s.provinces.get(u.provinceId).name;
            u.headImg = s.placeholder("avatar_" + u.id, (Integer) users[i][5], 64, 64);
            u.teacher = i >= 4;
            u.points = 100 + 37 * i;
            u.honorType = i == 2 ? 1 : 0;
            u.honorTitle = i == 2 ? "认证阅读推广人" : "";
            u.ageConfigId = i % 2 == 0 ? "2" : "1";
            u.createTime = now - (60 - i) * DAY;
            s.users.put(u.id, u);
            uid[i] = u.id;
        }
        follow(s, uid[0], uid[2]);
        follow(s, uid[1], uid[2]);
        follow(s, uid[2], uid[0]);
        follow(s, uid[3], uid[0]);
        follow(s, uid[3], uid[2]);

        String[] kid = {
                child(s, uid[0], "小雨", 2, now - (long) (5.5 * 365 * DAY), 0xF7C8D0),
                child(s, uid[0], "小雪", 2, now - (long) (2.2 * 365 * DAY), 0xD0E4F7),
                child(s, uid[1], "乐乐", 1, now - (long) (4.1 * 365 * DAY), 0xC8F7D0),
                child(s, uid[2], "米粒", 2, now - (long) (7.3 * 365 * DAY), 0xF7EAC8),
                child(s, uid[3], "豆豆", 1, now - (long) (3.6 * 365 * DAY), 0xE0C8F7),
        };

        // topics
        Object[][] topics = {
                {"亲子阅读", "分享和孩子一起读书的时光", "阅读", false, 0x7FB3D5},
                {"绘本推荐", "好绘本值得被更多人看到", "阅读", false, 0xF0B27A},
                {"英语启蒙", "英语启蒙路上的经验和资源", "学习", false, 0x82E0AA},
                {"宝宝辅食", "辅食做法和喂养心得", "生活", false, 0xF1948A},
                {"21天阅读打卡", "连续21天亲子阅读，养成好习惯", "活动", true, 0xBB8FCE},
                {"周末去哪儿", "带娃出游的好去处", "生活", false, 0x76D7C4},
        };
        String[] tid = new String[topics.length];
        for (int i = 0; i < topics.length; i++) {
            Store.Topic t = new Store.Topic();
            t.id = s.newId();
            t.title = (String) topics[i][0];
            t.desc = (String) topics[i][1];
            t.cate = (String) topics[i][2];
            t.activity = (Boolean) topics[i][3];
            t.pic = s.placeholder("topic_" + t.id, (Integer) topics[i][4], 120, 80);
            t.icon = s.placeholder("topic_icon_" + t.id, (Integer) topics[i][4], 32, 32);
            t.createTime = now - (30 - i) * DAY;
            s.topics.put(t.id, t);
            tid[i] = t.id;
        }

        // books and poems
        Object[][] books = {
                {"小熊的星期天", "林小溪", "9787500000011", "星光少儿出版社", "小熊一家过周末的温馨故事。"},
                {"月亮上的兔子", "周明", "9787500000028", "星光少儿出版社", "关于好奇心和想象力的睡前故事。"},
                {"我会自己刷牙", "陈晓", "9787500000035", "蓝鲸童书", "帮孩子养成刷牙习惯的生活绘本。"},
                {"一起去海边", "王蓝", "9787500000042", "蓝鲸童书", "海边的一天，认识贝壳和浪花。"},
                {"数字捉迷藏", "李数", "9787500000059", "数学小屋", "在图画中找数字，数学启蒙入门。"},
                {"四季的颜色", "赵春", "9787500000066", "数学小屋", "春夏秋冬，颜色在变化。"},
        };
        String[] bid = new String[books.length];
        int[] bookColors = {0xE59866, 0xF7DC6F, 0x85C1E9, 0x76D7C4, 0xC39BD3, 0xF1948A};
        for (int i = 0; i < books.length; i++) {
            Store.Book b = new Store.Book();
            b.id = s.newId();
            b.name = (String) books[i][0];
            b.author = (String) books[i][1];
            b.isbn = (String) books[i][2];
            b.publisher = (String) books[i][3];
            b.description = (String) books[i][4];
            b.pageInfo = (24 + 4 * i) + "页";
            b.cover = s.placeholder("book_" + b.id, bookColors[i], 90, 120);
            s.books.put(b.id, b);
            bid[i] = b.id;
        }
        Store.Book suit = new Store.Book();
        suit.id = s.newId();
        suit.name = "宝宝好习惯套装（3册）";
        suit.author = "陈晓";
        suit.isbn = "9787500000073";
        suit.publisher = "蓝鲸童书";
        suit.description = "刷牙、海边、四季三册，生活习惯启蒙。";
        suit.pageInfo = "3册";
        suit.cover = s.placeholder("book_" + suit.id, 0xA9CCE3, 90, 120);
        suit.subBookIds.add(bid[2]);
        suit.subBookIds.add(bid[3]);
        suit.subBookIds.add(bid[5]);
        for (String sub : suit.subBookIds) s.books.get(sub).suitId = suit.id;
        s.books.put(suit.id, suit);

        String[][] poems = {
                {"静夜思", "李白", "唐", "床前明月光，疑是地上霜。举头望明月，低头思故乡。"},
                {"春晓", "孟浩然", "唐", "春眠不觉晓，处处闻啼鸟。夜来风雨声，花落知多少。"},
                {"咏鹅", "骆宾王", "唐", "鹅，鹅，鹅，曲项向天歌。白毛浮绿水，红掌拨清波。"},
                {"登鹳雀楼", "王之涣", "唐", "白日依山尽，黄河入海流。欲穷千里目，更上一层楼。"},
                {"悯农", "李绅", "唐", "锄禾日当午，汗滴禾下土。谁知盘中餐，粒粒皆辛苦。"},
        };
        for (String[] p : poems) {
            Store.Poem poem = new Store.Poem();
            poem.id = s.newId();
            poem.title = p[0];
            poem.author = p[1];
            poem.dynasty = p[2];
            poem.content = p[3];
            s.poems.put(poem.id, poem);
        }

        // clock-in types (signType): realType says which list a clock-in draws from
        s.signTypes.put("1", new Store.SignType("1", 1, "绘本阅读", "本", "记录每天读过的绘本"));
        s.signTypes.put("2", new Store.SignType("2", 2, "古诗背诵", "首", "每天一首古诗"));
        s.signTypes.put("3", new Store.SignType("3", 3, "课程学习", "节", "上课和练习的记录"));
        s.signTypes.put("4", new Store.SignType("4", 4, "练琴", "次", "每天练琴打卡"));
        s.signTypes.put("5", new Store.SignType("5", 5, "跳绳", "次", "运动打卡"));
        s.signTypes.put("6", new Store.SignType("6", 6, "作品展示", "件", "孩子的画和手工"));
        int c = 0xAED6F1;
        for (Store.SignType t : s.signTypes.values()) t.icon = s.placeholder("sign_" + t.id, c += 0x101010, 48, 48);

        // products
        Object[][] products = {
                {"小熊的星期天 绘本", "11", "21", "X", "温馨的家庭生活绘本", "39.8", new String[]{"1", "2"}, 0xE59866},
                {"字母王国英语启蒙课", "12", "22", "Z", "每天15分钟的自然拼读启蒙课", "399", new String[]{"2", "3"}, 0x82E0AA},
                {"数学思维积木", "13", "23", "S", "用积木玩出数感和空间感", "128", new String[]{"2", "3"}, 0xF7DC6F},
                {"神奇的身体 科普绘本", "14", "21", "S", "认识身体的科普绘本", "68", new String[]{"2", "3", "4"}, 0x85C1E9},
                {"宝宝磁力片", "15", "23", "B", "大颗粒磁力片，安全好拼", "89", new String[]{"1", "2"}, 0xF1948A},
                {"每日英语儿歌", "12", "24", "M", "每天一首英语儿歌", "0", new String[]{"1", "2"}, 0xBB8FCE},
                {"古诗词启蒙卡片", "11", "21", "G", "一卡一诗，图文配合", "49", new String[]{"2", "3"}, 0x76D7C4},
                {"拼读训练营", "12", "22", "P", "四周拼读集中训练", "199", new String[]{"3", "4"}, 0xF0B27A},
        };
        String[] pid = new String[products.length];
        for (int i = 0; i < products.length; i++) {
            Store.Product p = new Store.Product();
            p.id = s.newId();
            p.name = (String) products[i][0];
            p.subjectId = (String) products[i][1];
            p.typeId = (String) products[i][2];
            p.firstChar = (String) products[i][3];
            p.shortDescr = (String) products[i][4];
            p.price = (String) products[i][5];
            for (String a : (String[]) products[i][6]) p.ageIds.add(a);
            p.logo = s.placeholder("product_" + p.id, (Integer) products[i][7], 120, 120);
            p.pics.add(p.logo);
            p.pics.add(s.placeholder("product_pic_" + p.id, (Integer) products[i][7] ^ 0x202020, 320, 240));
            p.createTime = now - (40 - i) * DAY;
            p.views = 50 + 13 * i;
            s.products.put(p.id, p);
            pid[i] = p.id;
            String[][] tagDefs = {{"孩子很喜欢", "4"}, {"画面精美", "4"}, {"性价比高", "3"}, {"内容偏难", "1"}, {"一般般", "2"}};
            for (String[] td : tagDefs) {
                Store.Tag t = new Store.Tag();
                t.id = s.newId();
                t.productId = p.id;
                t.name = td[0];
                t.level = Integer.parseInt(td[1]);
                s.tags.put(t.id, t);
                p.tagIds.add(t.id);
            }
        }

        // short and long reviews
        review(s, pid[0], uid[0], 10, "小雨每天睡前都要读一遍，画面温暖。", false, now - 9 * DAY, kid[0]);
        review(s, pid[0], uid[3], 8, "故事简单，适合三岁左右的孩子。", false, now - 8 * DAY, kid[4]);
        review(s, pid[1], uid[3], 10, "豆豆跟着课程学会了26个字母的发音。", false, now - 7 * DAY, kid[4]);
        review(s, pid[2], uid[1], 8, "积木质量不错，就是说明书有点简略。", false, now - 6 * DAY, kid[2]);
        review(s, pid[3], uid[2], 10, "孩子问了好多关于身体的问题，很好的科普入门。", false, now - 5 * DAY, kid[3]);
        review(s, pid[4], uid[0], 6, "磁力有点弱，拼高了容易倒。", false, now - 4 * DAY, kid[1]);
        review(s, pid[1], uid[2], 10, "用了三个月，说说这门启蒙课的节奏：前两周以听为主，第三周开始跟读，"
                + "一个月后孩子能自己拼出简单的单词。课程每节15分钟，不会太累，家长需要陪着做练习。", true, now - 3 * DAY, kid[3]);
        review(s, pid[3], uid[0], 8, "这套书我们读了两遍。第一遍孩子只看图，第二遍开始问问题：心脏为什么会跳、"
                + "骨头有多少块。建议家长先自己读一遍，准备好回答。", true, now - 2 * DAY, kid[0]);
        // a video review (reviewType 2); nothing here encodes video, so no bytes are stored under its address
        Store.Review clip = review(s, pid[5], uid[3], 8, "豆豆跟着唱完了一整首，录了一段跟唱视频。", false, now - 10 * DAY, kid[4]);
        clip.reviewType = 2;
        clip.pics.clear();
        clip.video = ApiStubServer.m("url", s.fileUrl("seed/review_video_" + clip.id + ".mp4"), "thumb",
                s.placeholder("review_video_" + clip.id, 0x505050, 160, 90), "width", 160, "height", 90, "duration", 15, "size", 0);

        // circles
        String[][] circles = {{"0-3岁宝宝圈", "小月龄宝宝的养育交流"}, {"绘本共读圈", "每周共读一本绘本"}};
        int cc = 0x7DCEA0;
        for (String[] ci : circles) {
            Store.Circle circle = new Store.Circle();
            circle.id = s.newId();
            circle.name = ci[0];
            circle.desc = ci[1];
            circle.pic = s.placeholder("circle_" + circle.id, cc += 0x203040, 80, 80);
            s.circles.put(circle.id, circle);
        }
        String circle2 = s.circles.keySet().toArray(new String[0])[1];
        s.circles.get(circle2).members.add(uid[0]);
        s.circles.get(circle2).members.add(uid[2]);

        // notes (noteType 1 long note with a cover, 2 video, 3 text and pictures; signType > 0 makes a clock-in)
        String n1 = note(s, uid[0], "今晚读了《小熊的星期天》，小雨说她也想去野餐。", 3, 0, now - 10 * DAY,
                new String[]{tid[0], tid[1]}, new String[]{kid[0]}, 0xF5B7B1, 0xFAD7A0);
        note(s, uid[2], "分享一个亲子阅读小方法：读完后让孩子给故事换个结尾，孩子特别投入。", 3, 0, now - 9 * DAY,
                new String[]{tid[0]}, new String[]{kid[3]});
        note(s, uid[3], "英语儿歌磨耳朵第30天，豆豆已经能跟唱了。", 3, 0, now - 6 * DAY,
                new String[]{tid[2]}, new String[]{kid[4]}, 0xA9DFBF);
        note(s, uid[1], "周末去了植物园，乐乐认识了好多植物。", 3, 0, now - 5 * DAY,
                new String[]{tid[5]}, new String[]{kid[2]}, 0xABEBC6, 0xAED6F1, 0xF9E79F);
        String n5 = note(s, uid[0], "21天阅读打卡第1天：《月亮上的兔子》", 3, 1, now - 3 * DAY,
                new String[]{tid[4]}, new String[]{kid[0]}, 0xD2B4DE);
        s.notes.get(n5).relIds.add(bid[1]);
        String n6 = note(s, uid[2], "21天阅读打卡：《数字捉迷藏》，米粒数到了二十。", 3, 1, now - 2 * DAY,
                new String[]{tid[4]}, new String[]{kid[3]}, 0xF7DC6F);
        s.notes.get(n6).relIds.add(bid[4]);
        String n7 = note(s, uid[3], "今天背了《春晓》，豆豆最喜欢“处处闻啼鸟”。", 3, 2, now - DAY,
                new String[]{tid[2]}, new String[]{kid[4]});
        s.notes.get(n7).relIds.add(nth(s.poems, 1));
        s.notes.get(n1).likes.add(uid[2]);
        s.notes.get(n1).likes.add(uid[3]);
        s.notes.get(n6).likes.add(uid[0]);
        s.notes.get(n1).collects.add(uid[3]);

        Store.Comment cm = comment(s, "note", n1, uid[2], "野餐的想法太可爱了！", "", "", now - 9 * DAY);
        comment(s, "note", n1, uid[0], "这周末就带她去～", cm.id, cm.id, now - 9 * DAY + 3600000);
        comment(s, "note", n6, uid[0], "米粒真棒！", "", "", now - DAY);

        // knowledge collections with grow plans and achievements
        s.knowledgeCates.put("31", new Store.Named("31", "阅读习惯"));
        s.knowledgeCates.put("32", new Store.Named("32", "数学启蒙"));
        String k1 = knowledge(s, "31", "21天亲子阅读", "每天陪孩子读一本绘本，三周养成阅读习惯", 0xD6EAF8,
                new String[][]{{bid[0], bid[1]}, {bid[2], bid[3]}, {bid[5]}}, "阅读小达人", new String[]{tid[0], tid[4]});
        knowledge(s, "32", "数学思维入门", "在绘本和游戏里认识数字", 0xFCF3CF,
                new String[][]{{bid[4]}, {bid[5]}}, "数字小侦探", new String[]{tid[1]});
        knowledge(s, "31", "睡前故事时间", "每晚十分钟，讲一个温暖的小故事", 0xE8DAEF,
                new String[][]{{bid[1], bid[3]}}, "故事大王", new String[]{tid[0]});
        s.users.get(uid[0]).defaultKnowledgeId = k1;
        s.children.get(kid[0]).knowledgeStatus.put(k1, 1);
        s.children.get(kid[0]).manualOpen = true;

        // the notices the seeded likes and collect of notes sent, and a system notice to everyone
        s.notify(uid[0], "like", uid[2], 1, n1, "赞了你的笔记");
        s.notify(uid[0], "like", uid[3], 1, n1, "赞了你的笔记");
        s.notify(uid[0], "like", uid[3], 1, n1, "收藏了你的笔记");
        s.notify(uid[2], "like", uid[0], 1, n6, "赞了你的笔记");
        Store.Notice sys = new Store.Notice();
        sys.id = s.newId();
        sys.userId = "";
        sys.type = "sys";
        sys.senderId = "";
        sys.objectId = tid[4];
        sys.content = "「21天阅读打卡」活动开始啦，和孩子一起坚持每天读一本书吧！";
        sys.deepLink = "xnote://open?type=15&id=" + tid[4];
        sys.createTime = now - DAY;
        s.notices.put(sys.id, sys);
    }

    static String nth(Map<String, ?> map, int i) {
        return map.keySet().toArray(new String[0])[i];
    }

    private static void follow(Store s, String a, String b) {
        s.users.get(a).following.add(b);
    }

    private static String child(Store s, String userId, String nick, int gender, long birthday, int color) {
        Store.Child c = new Store.Child();
        c.id = s.newId();
        c.userId = userId;
        c.nick = nick;
        c.gender = gender;
        c.birthday = Store.date(birthday);
        c.headImg = s.placeholder("child_" + c.id, color, 64, 64);
        s.children.put(c.id, c);
        return c.id;
    }

    private static Store.Review review(Store s, String productId, String userId, int ratings, String content, boolean isLong,
                                       long time, String childId) {
        Store.Review r = new Store.Review();
        r.id = s.newId();
        r.productId = productId;
        r.userId = userId;
        r.ratings = ratings;
        r.content = content;
        r.isLong = isLong;
        r.reviewType = 1;
        r.createTime = time;
        r.childIds.add(childId);
        r.summary = content.length() > 20 ? content.substring(0, 20) : content;
        Store.Product p = s.products.get(productId);
        for (String t : p.tagIds) if (s.tags.get(t).level * 2 <= ratings && r.tagIds.size() < 2) r.tagIds.add(t);
        if (!isLong) r.pics.add(ApiStubServer.m("url", s.placeholder("review_" + r.id, 0xD5DBDB, 240, 180), "width", 240, "height", 180));
        s.reviews.put(r.id, r);
        return r;
    }

    private static String note(Store s, String userId, String content, int type, int signType, long time,
                               String[] topicIds, String[] childIds, int... picColors) {
        Store.Note n = new Store.Note();
        n.id = s.newId();
        n.userId = userId;
        n.content = content;
        n.noteType = type;
        n.signType = signType;
        n.createTime = time;
        n.modifyTime = time;
        n.views = 20 + (int) (time % 50);
        for (String t : topicIds) n.topicIds.add(t);
        for (String c : childIds) n.childIds.add(c);
        int i = 0;
        for (int color : picColors)
            n.pics.add(ApiStubServer.m("url", s.placeholder("note_" + n.id + "_" + i++, color, 320, 240), "width", 320, "height", 240));
        s.notes.put(n.id, n);
        return n.id;
    }

    static Store.Comment comment(Store s, String kind, String objectId, String userId, String content, String fId,
                                 String replyId, long time) {
        Store.Comment c = new Store.Comment();
        c.id = s.newId();
        c.kind = kind;
        c.objectId = objectId;
        c.userId = userId;
        c.content = content;
        c.fId = fId;
        c.replyId = replyId;
        if (!replyId.isEmpty()) c.replyUserId = s.comments.get(replyId).userId;
        c.createTime = time;
        s.comments.put(c.id, c);
        return c;
    }

    private static String knowledge(Store s, String cateId, String name, String desc, int color, String[][] planBooks,
                                    String achievementName, String[] topicIds) {
        Store.Knowledge k = new Store.Knowledge();
        k.id = s.newId();
        k.cateId = cateId;
        k.name = name;
        k.desc = desc;
        k.bgImg = s.placeholder("knowledge_" + k.id, color, 320, 160);
        for (String t : topicIds) k.topicIds.add(t);
        Store.Achievement a = new Store.Achievement();
        a.id = s.newId();
        a.name = achievementName;
        a.desc = "完成「" + name + "」里的全部绘本";
        a.icon = s.placeholder("achievement_" + a.id, color ^ 0x303030, 64, 64);
        a.knowledgeId = k.id;
        k.achievementId = a.id;
        for (int i = 0; i < planBooks.length; i++) {
            Store.Plan p = new Store.Plan();
            p.id = s.newId();
            p.knowledgeId = k.id;
            p.title = name + " 第" + (i + 1) + "周";
            p.desc = "本周共读 " + planBooks[i].length + " 本";
            p.cycle = 7;
            p.pic = s.placeholder("plan_" + p.id, color ^ 0x101010, 160, 90);
            for (String b : planBooks[i]) {
                p.bookIds.add(b);
                a.bookIds.add(b);
            }
            s.plans.put(p.id, p);
            k.planIds.add(p.id);
        }
        s.achievements.put(a.id, a);
        s.knowledges.put(k.id, k);
        return k.id;
    }
}
