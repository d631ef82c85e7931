/*
 * Lets handlers examine one non-null message and answer with a boolean.
 */
package app.filter;

import androidx.annotation.NonNull;

import com.drarezo.im.api.model.IMMessage;

/**
 * 针对性的对某些类型的消息做统一处理
 */
public interface MessageFilter {
    boolean accept(@NonNull IMMessage message);


}
