package app.im.core.mapper;

import com.drarezo.im.api.model.ImBizMessage;
import com.drarezo.im.rest.ImRestHelper;
import com.drarezo.im.rest.ImResult;

import java.util.List;

import io.reactivex.functions.Function;

/**
 * 漫游消息应答的转换
 */
public final class ImDataMapper {

    /**
     * 从某条消息起拉取的结果含该条本身：去掉第一条
     */
    @SuppressWarnings("unchecked")
    public static final Function<ImResult<List<ImBizMessage>>, ImResult<List<ImBizMessage>>> extractData =
            result -> (ImResult<List<ImBizMessage>>) ImRestHelper.dropFirstData(result);

    private ImDataMapper() {
    }
}
