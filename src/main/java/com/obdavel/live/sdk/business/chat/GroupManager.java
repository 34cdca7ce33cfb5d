/*
 * Runs one of six group operations as a POST request, chosen by the type string in args[0]. The
 * outcome goes to an optional ResultCallback. init must run first because it creates the shared
 * request and registers this object as its listener. execute picks the URL suffix and parameters
 * for the type and then sends the request. Create and modify take a group id, name and notice.
 * Disband and quit take only a group id. Kick and add-member take a group id and a member uid.
 */
package com.obdavel.live.sdk.business.chat;

import android.content.Context;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

/**
 * 描述：群组管理
 */
public class GroupManager extends BaseLoadListener
        implements BusinessTask<ResultCallback> {

    private ResultCallback listener;

    private Context context;

    private String type;

    /**
     * Created in init and reused by every operation; each execute sets its suffix again before
     * sending.
     */
    private BazaarPostDao request;

    /**
     * 创建群组type
     */
    public static final String CREATE_TYPE = "create_type";
    /**
     * 修改群组type
     */
    public static final String MODIFY_TYPE = "modify_type";
    /**
     * 解散群组
     */
    public static final String DISBAND_TYPE = "disband_type";
    /**
     * 退出群组type
     */
    public static final String QUIT_TYPE = "quit_type";
    /**
     * 踢出成员type
     */
    public static final String KICK_TYPE = "kick_type";
    /**
     * 添加群成员type
     */
    public static final String ADD_MEMBER_TYPE = "add_member_type";

    @Override
    public void init(Context context) {
        this.context = context;
        request = new BazaarPostDao(Paths.getBASEPATH(),
                Object.class, BazaarPostDao.ARRAY_DATA_CHUNK);
        request.registerListener(this);
        request.isRequestCache(false);
        request.isCacheData(true);
    }

    @Override
    public void setListener(ResultCallback callback) {
        listener = callback;
    }

    @Override
    public void execute(Object... args) {
        // args[0] must be a String, or null; a null or unknown type matches none of the branches
        // below.
        String type = (String) args[0];
        // Example: ("create_type", "g1", "Team", null) sends group_id g1, name Team and an empty
        // notice to "/group/create".
        if (CREATE_TYPE.equals(type)) {
            request.putUrlStern("/group/create");
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
            request.putParams("name", (String) args[2]);//主题
            // A null notice is sent as an empty string, but args[3] must still exist, so create
            // and modify need four arguments.
            if (args[3] == null) {
                request.putParams("notice", "");//群公告
            } else {
                request.putParams("notice", (String) args[3]);//群公告
            }
        } else if (MODIFY_TYPE.equals(type)) {
            request.putUrlStern("/group/modify");
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
            request.putParams("name", (String) args[2]);//主题
            if (args[3] == null) {
                request.putParams("notice", "");//群公告
            } else {
                request.putParams("notice", (String) args[3]);//群公告
            }
        } else if (DISBAND_TYPE.equals(type)) {
            request.putUrlStern("/group/disband");
            // Disband and quit need only two arguments: the type and the group id.
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
        } else if (QUIT_TYPE.equals(type)) {
            request.putUrlStern("/group/quit");
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
        } else if (KICK_TYPE.equals(type)) {
            request.putUrlStern("/group/kick");
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
            // Kick and add-member need three String arguments; the member uid goes out as kick_uid
            // here and as to_uid for add-member.
            request.putParams("kick_uid", (String) args[2]);//成员的uid
        } else if (ADD_MEMBER_TYPE.equals(type)) {
            request.putUrlStern("/group/addMember");
            request.putParams("group_id", (String) args[1]);//群组的唯一标识
            request.putParams("to_uid", (String) args[2]);//成员的uid
        }
        request.putAllURLParams(null);
        request.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        if (listener != null)
            listener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // page is always null; data and status come from the request.
        if (listener != null)
            listener.dataResult(request.getData(), null, request.getStatus());
    }

    @Override
    public void onCancel() {
        // Only delegates, so a cancel never reaches the callback.
        super.onCancel();
    }
}
