/*
 * Posts to /api/live/create under the GM path and reports the StartCreateDto result to an
 * IBasePresenterLinstener. init builds an uncached POST dao registered to this object and must
 * come before execute. execute sets the path, adds sid, cover and name from its arguments in that
 * order, and sends asynchronously.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ParamKeys;
import com.obdavel.live.sdk.business.dto.push.StartCreateDto;
import com.obdavel.live.sdk.business.presenter.IBasePresenterLinstener;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class CreateLiveRequest extends BaseLoadListener implements BusinessTask<IBasePresenterLinstener> {

    private BazaarPostDao dao;

    private IBasePresenterLinstener listener;

    @Override
    public void init(Context context) {
        dao = new BazaarPostDao(Paths.getGMPATH(),StartCreateDto.class,BazaarPostDao.ARRAY_DATA_CHUNK);
        dao.setNoCache();
        dao.registerListener(this);
    }

    @Override
    public void setListener(IBasePresenterLinstener listener) {
        this.listener = listener;
    }

    @Override
    public void execute(Object... args) {
        dao.putUrlStern("/api/live/create");
        // Here the URL parameters are added before the optional fields, the reverse of the other
        // POST requests in this package.
        dao.putAllURLParams(null);

        // Each field is optional by position. execute("s1") sends only sid, and execute("s1", "",
        // "My show") sends sid and name. A null argument is sent as the text "null".
        if (args.length>0 &&!TextUtils.isEmpty(String.valueOf(args[0]))){
            dao.putParams("sid", String.valueOf(args[0]));
        }
        if (args.length>1 &&!TextUtils.isEmpty(String.valueOf(args[1]))){
            dao.putParams("cover", String.valueOf(args[1]));
        }
        if (args.length>2 &&!TextUtils.isEmpty(String.valueOf(args[2]))){
            dao.putParams(ParamKeys.NAME, String.valueOf(args[2]));
        }

        dao.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        // Errors carry the server code and message from Result. The listener must already be set,
        // since it is not null-checked.
        listener.errorResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType type) {
        super.onComplete(type);
        listener.dataResult(dao.getData(),dao.getPage(),dao.getStatus());
    }

    @Override
    public void onCancel() {
        super.onCancel();
    }

}
