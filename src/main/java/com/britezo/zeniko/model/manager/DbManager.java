package com.britezo.zeniko.model.manager;

import android.content.Context;

import com.britezo.zeniko.greendao.ColorCardDataDao;
import com.britezo.zeniko.greendao.ColorCollectDataDao;
import com.britezo.zeniko.greendao.DaoMaster;
import com.britezo.zeniko.greendao.DaoSession;
import com.britezo.zeniko.greendao.LightDataDao;
import com.britezo.zeniko.greendao.LightGroupDataDao;
import com.britezo.zeniko.greendao.LightTypeParamDataDao;

/**
 * Holds the app's one database and its current DaoSession. The DAO getters always answer from the
 * current session, so after updateSession() they hand out DAOs with empty identity scopes.
 */
public class DbManager {
    private static final String DB_NAME = "zeniko.db";

    private static volatile DbManager instance;

    private final DaoMaster daoMaster;
    private volatile DaoSession daoSession;

    private DbManager(Context context) {
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), DB_NAME);
        daoMaster = new DaoMaster(helper.getWritableDb());
        daoSession = daoMaster.newSession();
    }

    public static DbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (DbManager.class) {
                if (instance == null) {
                    instance = new DbManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Drops the cached entities and starts a new session, so the next reads come from the table:
     * removed rows are gone and relation lists (a group's lights) are queried again.
     */
    public synchronized void updateSession() {
        daoSession.clear();
        daoSession = daoMaster.newSession();
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    public LightDataDao getLightDataDao() {
        return daoSession.getLightDataDao();
    }

    public LightGroupDataDao getLightGroupDataDao() {
        return daoSession.getLightGroupDataDao();
    }

    public LightTypeParamDataDao getLightTypeParamDataDao() {
        return daoSession.getLightTypeParamDataDao();
    }

    public ColorCardDataDao getColorCardDataDao() {
        return daoSession.getColorCardDataDao();
    }

    public ColorCollectDataDao getColorCollectDataDao() {
        return daoSession.getColorCollectDataDao();
    }
}
