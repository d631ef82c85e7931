// Part of the stand-ins (stubs/): the small data set that StandIns gives the stand-ins it starts, so
// that the program has something to show: two accounts to sign in with, a department tree with its
// members (two of them the first account's own contacts), messages waiting for the first account,
// a few workplace apps (two of them everyone's favorites, one counting the first account's pending
// leave requests, one another app of the phone whose link takes the auth code) with a workplace page,
// tag and card, a
// service number, the group types to create, the accounts' app rights, the first account's mailbox and
// the feedback page's address.
package stubserver;

import com.drarezo.util.BuildConfigHelper;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import exchange.server.LocalExchangeServer;
import imserver.ImServerStandIn;

public final class SeedData {

    /** The accounts to sign in with (account, name), both with PASSWORD. */
    public static final String[][] ACCOUNTS = {{"alice", "Alice Wang"}, {"bob", "Bob Li"}};
    public static final String PASSWORD = "waychat1";
    /** The first account's mailbox on the Exchange stand-in (same password). */
    public static final String MAIL_ADDRESS = "alice@waychat.example";

    private SeedData() {
    }

    /** A module package of one file. */
    private static byte[] zip(String name, String text) {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(name));
            out.write(text.getBytes(StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return zip.toByteArray();
    }

    static void into(StandIns all) {
        String appKey = BuildConfigHelper.appKey();
        for (String[] account : ACCOUNTS) {
            all.get(SignInServer.class).addAccount(account[0], PASSWORD, account[1]);
        }

        JsonObject oss = new JsonObject();
        oss.addProperty("rest_url", all.get(OssServer.class).url());
        oss.addProperty("trans_url", all.get(OssServer.class).url());
        all.get(SysConfigServer.class).put("file_oss", oss);
        JsonObject feedback = new JsonObject();
        feedback.addProperty("url", all.get(MamServer.class).url() + "mam/v5/feedback");
        all.get(SysConfigServer.class).put("pc_feedback", feedback);

        // the members' employee ids are their accounts, as the sign-in server hands them out
        all.get(DirectoryServer.class)
                .addDept("100", null, "WayChat")
                .addDept("110", "100", "Engineering")
                .addDept("120", "100", "Sales")
                .addEmp("alice", "alice", "Alice Wang", "110", appKey, "13800000001")
                .addEmp("carol", "carol", "Carol Zhang", "110", appKey, "13800000003")
                .addEmp("bob", "bob", "Bob Li", "120", appKey, "13800000002")
                .setEmpField("bob", "mail", "bob@waychat.example")
                .addContact("alice", null, DirectoryServer.DEFAULT_GROUP, "bob", appKey)
                .addContact("alice", null, DirectoryServer.DEFAULT_GROUP, "carol", appKey)
                .setEmpField("alice", "positionname", "Software engineer");
        all.get(SignInServer.class).setMobile("alice", "13800000001");

        ModuleServer modules = all.get(ModuleServer.class);
        modules.addModule("com.drarezo.native.app", "My apps", null, null);
        // Leave is a web app: its page comes in its package
        modules.addModule("leave", "Leave", "Office", zip("index.html", "<html><body>Leave requests</body></html>"));
        modules.addModule("expense", "Expense", "Finance", null);
        modules.addModule("meeting_room", "Meeting Rooms", "Office", null);
        // another app of the phone, whose link takes the user's auth code
        modules.addModule("travel", "Travel", "Office", zip("travel.txt", "Opens the Travel app."));
        modules.setForeignApp("travel", "com.waychat.travel", "https://travel.waychat.example/sso?authCode=$authCode");
        modules.addDefaultFavorite("leave");
        modules.addDefaultFavorite("expense");
        modules.addWidget("leave", 11, "Ask for days off");
        modules.addWidget("expense", 12, "Claim travel costs");
        modules.addTaskCount("leave");
        // the leave requests waiting for alice's approval; bob has none
        modules.addPending("leave", "alice", "Bob Li: 2 days off");
        modules.addPending("leave", "alice", "Carol Zhang: 1 day off");
        modules.addPending("leave", "alice", "Bob Li: half a day off");
        modules.addPage("001", "home", true);
        JsonObject tag = new JsonObject();
        tag.addProperty("id", "t1");
        tag.addProperty("tagIdentifier", "office");
        tag.addProperty("name", "Office");
        tag.addProperty("tagType", 0);
        tag.addProperty("isEdit", 1);
        modules.addTag("home", tag);
        JsonObject card = new JsonObject();
        card.addProperty("id", "c1");
        card.addProperty("name", "Office apps");
        card.addProperty("cardType", 0);
        card.addProperty("platformType", 1);
        card.addProperty("isTagConfig", 0);
        card.addProperty("cardIndex", 0);
        JsonArray widgets = new JsonArray();
        for (String identifier : new String[]{"leave", "expense", "meeting_room", "travel"}) {
            JsonObject widget = new JsonObject();
            widget.addProperty("widgetIdentifier", identifier);
            widgets.add(widget);
        }
        card.add("tagWidgets", widgets);
        modules.addCard("home", "office", card);

        all.get(ServiceNoServer.class).addService("sn_news", "WayChat News", "The company's news", 0,
                "Welcome to WayChat News: the week's news comes here every Friday.");

        all.get(ImRestServer.class).addGroupType("standard", 0, "Standard group", "Chat with colleagues")
                .addGroupType("project", 1, "Project group", "Work on a project together");
        // each account may use every feature, and the organization's screens carry its watermark
        for (String[] account : ACCOUNTS) {
            all.get(ImRestServer.class).grantAccess(account[0], "IM_SEND_IMAGE", "IM_SAVE_IMAGE", "IM_SMALL_VIDEO",
                    "IM_SEND_FILE", "IM_EMAIL", "IM_CREATE_GROUP", "IM_CREATE_GROUP_DEPART", "IM_RED_PACKAGE", "IM_WALLET",
                    "IM_MEIXIN_PHONE", "IM_TEAM_ZONE", "IM_EMPLOYEE_ZONE", "MX_IM_GROUP_SHAREFILE", "MX_IM_ONLINE_EDIT",
                    "MX_IM_TRANSLATE", "IM_ZOOM_VIDEO", "IM_SCAN_CODE", "IM_MPM_SUBSCRIBE", "IM_UMEET_MEETING",
                    "IM_TENCENT_VIDEO", "WY_AVCHAT", "SEND_LOCATION_IN_MAP", "GROUP_ASSIST", "COCO_TO_TASK",
                    "COCO_TO_SCHEDULE", "COCO_TO_MEETING", "COCO_SEND_TASK", "COCO_SEND_SCHEDULE", "COCO_SEND_MEETING",
                    "IM_MY_PC", "IM_ORG_WATERMARK");
        }
        all.get(ImServerStandIn.class).sendText("bob", "alice", appKey, "Hi Alice, welcome to WayChat!");
        all.get(ImServerStandIn.class).sendText("carol", "alice", appKey, "Lunch at noon?");

        all.get(LocalExchangeServer.class).deliver("INBOX", "bob@waychat.example", MAIL_ADDRESS,
                "Welcome aboard", "Hi Alice, welcome to the team. Bob");
    }
}
