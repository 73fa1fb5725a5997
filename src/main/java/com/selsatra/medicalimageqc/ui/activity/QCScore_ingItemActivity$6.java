package com.selsatra.medicalimageqc.ui.activity;

import android.os.Handler;

import com.google.gson.Gson;
import com.selsatra.model.base.db.AppDatabase;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * On submit success, hides progress and stores the current tree in the local row with state 20 and
 * "已评分". The screen closes 400 ms later, whether or not the database update has finished.
 */
class QCScore_ingItemActivity$6 implements Consumer<String> {
    public final QCScore_ingItemActivity activity;

    public QCScore_ingItemActivity$6(QCScore_ingItemActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(String s) {
        this.activity.showProgressDialog(false, true);
        this.activity.showToast("提交成功");
        this.activity.instScoreTaskEntity.setState(20);
        this.activity.instScoreTaskEntity.setStateDesc("已评分");
        this.activity.instScoreTaskEntity.setTaskChildJsonText(new Gson().toJson(this.activity.taskItemMainDto));
        AppDatabase.getInstance().getInstScoreTaskDao().update(this.activity.instScoreTaskEntity).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new QCScore_ingItemActivity$6$1(this), new QCScore_ingItemActivity$6$2(this));
        new Handler().postDelayed(new QCScore_ingItemActivity$6$3(this), 400);
    }
}
