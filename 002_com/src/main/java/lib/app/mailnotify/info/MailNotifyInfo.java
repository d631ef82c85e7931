package lib.app.mailnotify.info;

/**
 * A new-mail notice pushed by the mail service number: which message it tells of.
 */
public class MailNotifyInfo {
    public String emailId;
    public String folderName;

    public MailNotifyInfo(String emailId, String folderName) {
        this.emailId = emailId;
        this.folderName = folderName;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getFolderName() {
        return folderName;
    }
}
