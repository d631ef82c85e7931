package app.groupfile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.drarezo.im.api.model.IMMessage;
import com.drarezo.im.api.model.TeamShareFile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FileShareHelperTest {

    @Test
    public void aSharedBucketFileBecomesAGroupFileMessage() {
        TeamShareFile shared = new TeamShareFile();
        shared.team_id = "team-9";
        shared.file_name = "plan.docx";
        shared.file_size = 2048;
        shared.task_id = "{\"fileKey\":\"k-1\",\"bucketId\":\"12\",\"protocol\":\"file5\"}";

        IMMessage message = FileShareHelper.INSTANCE.toFileMessage(shared);

        JsonObject file = JsonParser.parseString(message.body).getAsJsonObject();
        assertEquals("k-1", file.get("fileKey").getAsString());
        assertEquals("12", file.get("bucketId").getAsString());
        assertEquals("file5", file.get("protocol").getAsString());
        assertNull(file.get("taskId"));
        assertEquals("plan.docx", file.get("fName").getAsString());
        assertEquals("team-9", message.sId);
        assertEquals("team-9", message.toId);
        assertEquals(7, message.subType);
    }

    @Test
    public void aPlainTaskIdStaysATaskId() {
        TeamShareFile shared = new TeamShareFile();
        shared.team_id = "team-9";
        shared.task_id = "\"task-5\"";

        JsonObject file = JsonParser.parseString(FileShareHelper.INSTANCE.toFileMessage(shared).body).getAsJsonObject();

        assertEquals("task-5", file.get("taskId").getAsString());
        assertNull(file.get("fileKey"));
    }
}
