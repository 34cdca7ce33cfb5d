/*
 * Loads play information for a ticket, records the last live time and fetches an advert, using
 * three separate requests with their own callbacks. init creates all three requests. The play
 * request gets this object as its listener only when setListener is called, so setListener must
 * come before execute for a reply to be reported. The last-time and advert requests report through
 * the inner listener classes to the callbacks from setLastTimeListener and setAdvertListener. Each
 * of those must be set before its request replies, or the handler throws NullPointerException.
 */
package com.obdavel.live.sdk.business.play;

import android.content.Context;
import android.text.TextUtils;

import com.obdavel.core.base.datainterface.BaseLoadListener;
import com.obdavel.core.base.datainterface.IDao;
import com.obdavel.core.base.datainterface.impl.support.Result;
import com.obdavel.live.sdk.business.biz.BusinessTask;
import com.obdavel.live.sdk.business.biz.ResultCallback;
import com.obdavel.live.sdk.business.dto.play.ADWatchBroadcastDto;
import com.obdavel.live.sdk.business.dto.play.PlayInfoDto;
import com.obdavel.live.sdk.core.netwock.BazaarGetDao;
import com.obdavel.live.sdk.core.netwock.BazaarPostDao;
import com.obdavel.live.sdk.core.netwock.Paths;

public class PlayLoader extends BaseLoadListener
        implements BusinessTask<ResultCallback> {
    /**
     * Full URL is fixed to "/video/play" in init, with caching turned off for reading and for
     * storing.
     */
    private BazaarGetDao playRequest;
    private ResultCallback listener;
    private BazaarPostDao lastTimeRequest;
    /**
     * Callback for setLastLiveTime replies, separate from listener.
     */
    private ResultCallback lastTimeListener;
    private BazaarGetDao advertRequest;
    /**
     * Callback for requestAdvert replies, separate from listener.
     */
    private ResultCallback advertListener;

    @Override
    public void init(Context context) {
        playRequest = new BazaarGetDao(Paths.getBASEPATH() + "/video/play"
                , PlayInfoDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        playRequest.isRequestCache(false);
        playRequest.isCacheData(false);
        lastTimeRequest = new BazaarPostDao(Paths.getBASEPATH()
                , Object.class, BazaarPostDao.ARRAY_DATA_CHUNK);
        lastTimeRequest.setNoCache();
        lastTimeRequest.registerListener(new LastTimeListener());
        advertRequest = new BazaarGetDao(Paths.getBASEPATH(), ADWatchBroadcastDto.class, BazaarGetDao.ARRAY_DATA_CHUNK);
        advertRequest.setNoCache();
        advertRequest.registerListener(new AdvertListener());
    }

    @Override
    public void setListener(ResultCallback callback) {
        // Registration happens here rather than in init, which ties play replies to whichever
        // callback was last set.
        playRequest.registerListener(this);
        listener = callback;
    }

    @Override
    public void execute(Object... args) {
        // Optional positional args: ticket_id, unique_id, name, avatar. String.valueOf(null) gives
        // "null", which is not empty, so a null argument is sent as "null" and only an empty
        // string is skipped. Example: ("t1", "", "Ann") sends ticket_id t1 and name Ann, with no
        // unique_id.
        if (args.length > 0) {
            if (!TextUtils.isEmpty(String.valueOf(args[0]))) {
                playRequest.putParams("ticket_id", String.valueOf(args[0]));
            }
        }
        if (args.length > 1) {
            if (!TextUtils.isEmpty(String.valueOf(args[1]))) {
                playRequest.putParams("unique_id", String.valueOf(args[1]));
            }
        }
        if (args.length > 2) {
            if (!TextUtils.isEmpty(String.valueOf(args[2]))) {
                playRequest.putParams("name", String.valueOf(args[2]));
            }
        }
        if (args.length > 3) {
            if (!TextUtils.isEmpty(String.valueOf(args[3]))) {
                playRequest.putParams("avatar", String.valueOf(args[3]));
            }
        }
        // Sent even when no args were given.
        playRequest.asyncDoAPI();
    }

    @Override
    public void onError(Result result) {
        super.onError(result);
        listener.errerResult(result.getCode(), result.getErrmsg());
    }

    @Override
    public void onComplete(IDao.ResultType tasks) {
        super.onComplete(tasks);
        // Reports the PlayInfoDto data together with page and status from the play request.
        listener.dataResult(playRequest.getData(),
                playRequest.getPage(), playRequest.getStatus());
    }

    @Override
    public void onCancel() {
        // Only delegates, so a cancel is not forwarded to the callback.
        super.onCancel();
    }

    /**
     * args[0] must be a String ticket id, or the cast throws. args[1] is any value sent through
     * String.valueOf. With fewer than two arguments the array access throws.
     */
    public void setLastLiveTime(Object... args) {
        lastTimeRequest.putUrlStern("/video/setVideoLastLiveTime");
        lastTimeRequest.putParams("ticket_id", (String) args[0]);
        lastTimeRequest.putParams("video_last_time", String.valueOf(args[1]));
        lastTimeRequest.putAllURLParams(null);
        lastTimeRequest.asyncDoAPI();
    }

    public class LastTimeListener extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType tasks) {
            super.onComplete(tasks);
            // Passes the raw data, page and status of the last-time request to lastTimeListener.
            lastTimeListener.dataResult(lastTimeRequest.getData(), lastTimeRequest.getPage(),
                    lastTimeRequest.getStatus());
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            // Errors from setLastLiveTime go only to lastTimeListener, never to the play callback.
            lastTimeListener.errerResult(result.getCode(), result.getErrmsg());
        }
    }

    public void setLastTimeListener(ResultCallback listener) {
        lastTimeListener = listener;
    }

    /**
     * args[0] is passed as the raw object, not converted to a String, and must be present.
     */
    public void requestAdvert(Object... args) {
        advertRequest.putUrlStern("/channel/advert");
        advertRequest.putParams("advert_id", args[0]);
        // Unlike the other two requests, this one is started with startTask.
        advertRequest.startTask();
    }

    public class AdvertListener extends BaseLoadListener {
        @Override
        public void onComplete(IDao.ResultType tasks) {
            super.onComplete(tasks);
            // Passes the ADWatchBroadcastDto data, page and status to advertListener.
            advertListener.dataResult(advertRequest.getData(),
                    advertRequest.getPage(),
                    advertRequest.getStatus());
        }

        @Override
        public void onError(Result result) {
            super.onError(result);
            // Advert errors go only to advertListener.
            advertListener.errerResult(result.getCode(), result.getErrmsg());
        }

    }

    public void setAdvertListener(ResultCallback listener) {
        advertListener = listener;
    }
}
