package app.mail.setup;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.branoro.commonui.CommonApplication;
import com.bumptech.glide.request.RequestListener;

import io.reactivex.Observable;

/** The host application that the mail setup reads its context from, for tests. */
public class MailTestApplication extends CommonApplication {
    @Override
    public void loadProfilePicture(ImageView imageView, String uid, RequestListener<Drawable> listener) {
    }

    @Override
    public String getBaseAppKey() {
        return "test";
    }

    @Override
    public String getHost() {
        return "127.0.0.1";
    }

    @Override
    public boolean isLogin() {
        return true;
    }

    @Override
    public String getAccessToken() {
        return "";
    }

    @Override
    public Observable<String> logout() {
        return Observable.empty();
    }

    @Override
    public void createH5Extra(String moduleId, Object extra) {
    }

    @Override
    public String getLastName() {
        return "";
    }

    @Override
    public String getLastUid() {
        return "";
    }
}
