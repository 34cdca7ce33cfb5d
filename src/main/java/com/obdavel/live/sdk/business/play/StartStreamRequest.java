/*
 * Asks the server, by GET on /live/stream under the base path, for StartBroadcastInfoDto data and
 * reports it to an IBasePresenterLinstener. init creates the uncached dao and binds it to this
 * object, so it must precede execute. execute builds the query from up to four positional
 * arguments and starts the task.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.dto.push.StartBroadcastInfoDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class StartStreamRequest  extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarGetDao dao;

    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        dao = new BazaarGetDao(Paths.getBASEPATH(),StartBroadcastInfoDto.class,BazaarGetDao.ARRAY_DATA_CHUNK);
        dao.setNoCache();
        dao.registerListener(this);
    }

    @Override
    public void setListener(IBasePresenterLinstener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... args) {
        dao.putUrlStern("/live/stream");

        // live_tk and unique_id are left out when their argument is missing or empty.
        if (args.length>0 &&!TextUtils.isEmpty(String.valueOf(args[0])))
            dao.putParams("live_tk", String.valueOf(args[0]));
        if (args.length>1 &&!TextUtils.isEmpty(String.valueOf(args[1])))
            dao.putParams("unique_id", String.valueOf(args[1]));
        // name and avatar are always sent, with an empty value when the argument is missing or
        // empty. Example: execute("tk", "u1") sends live_tk=tk, unique_id=u1, an empty name and an
        // empty avatar.
        if (args.length>2 && !TextUtils.isEmpty(String.valueOf(args[2])))
            dao.putParams("name", String.valueOf(args[2]));
        else
            dao.putParams("name", "");
        if (args.length>3 && !TextUtils.isEmpty(String.valueOf(args[3])))
            dao.putParams("avatar", String.valueOf(args[3]));
        else
            dao.putParams("avatar", "");

        // This GET request makes no putAllURLParams call before sending, unlike the POST requests
        // here.
        dao.startTask();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        listener.errorResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        // The listener must be set by now; data, page and status are read from the dao after the
        // base class handles completion.
        listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }
}
