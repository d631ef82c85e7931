package app.mail.setup;

import com.drarezo.http.result.Result;
import com.drarezo.mail.Account;
import com.drarezo.mail.Config;
import com.drarezo.mail.MailConfig;
import com.google.gson.Gson;

import java.util.Collections;

import io.reactivex.Observable;

/** The host's mail settings, for tests: one address and password, and one Exchange server (the default). */
public class MailHostConfig implements Config {
    private final String email;
    private final String password;
    private final String servers;

    public MailHostConfig(String email, String password, int port) {
        this.email = email;
        this.password = password;
        MailConfig server = new MailConfig();
        server.setEmailType("Exchange");
        server.setUrl("http://127.0.0.1:" + port);
        server.setDefaultX(true);
        servers = new Gson().toJson(Collections.singletonList(server));
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getPassword() {
        return password;
    }

    @Override
    public String getUserKey() {
        return email;
    }

    @Override
    public boolean isSupportMultiAccount() {
        return false;
    }

    @Override
    public String getNotificationChannelId() {
        return "mail";
    }

    @Override
    public String getUsername() {
        return email;
    }

    @Override
    public Observable<String> config() {
        return Observable.just(servers);
    }

    @Override
    public Observable<String> multiConfig() {
        return config();
    }

    @Override
    public void onMessageDetailViewFinish() {
    }

    @Override
    public void reportException(Throwable throwable) {
    }

    @Override
    public Observable<Result<String>> uploadEmailAccountInfo(Account account) {
        return Observable.just(new Result<>());
    }

    @Override
    public Observable<Result<String>> deleteEmailAccountInfo(String accountKey) {
        return Observable.just(new Result<>());
    }

    @Override
    public void syncEmailAccountInfo() {
    }
}
