/*
 * Gives one greenDAO session its own copy of each of the six DAO configs, with an identity scope
 * of the requested type, and one DAO built on each copy. The constructor's steps depend on their
 * order: configs are cloned and scoped first, DAOs are built on them, and each DAO is then
 * registered under its entity class. That registration lets the generic session methods route an
 * entity to its DAO. Sessions made from the same master share the database but not their identity
 * scopes.
 */
package com.britezo.zeniko.greendao;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

import com.britezo.zeniko.model.ColorCardData;
import com.britezo.zeniko.model.ColorCollectData;
import com.britezo.zeniko.model.LightData;
import com.britezo.zeniko.model.LightGroupData;
import com.britezo.zeniko.model.LightOptRecordData;
import com.britezo.zeniko.model.LightTypeParamData;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    /**
     * Each config is a clone owned by this session, so filling or clearing its identity scope does
     * not touch the caches of another session made from the same master.
     */
    private final DaoConfig colorCardDataDaoConfig;
    private final DaoConfig colorCollectDataDaoConfig;
    private final DaoConfig lightDataDaoConfig;
    private final DaoConfig lightGroupDataDaoConfig;
    private final DaoConfig lightOptRecordDataDaoConfig;
    private final DaoConfig lightTypeParamDataDaoConfig;

    private final ColorCardDataDao colorCardDataDao;
    private final ColorCollectDataDao colorCollectDataDao;
    private final LightDataDao lightDataDao;
    private final LightGroupDataDao lightGroupDataDao;
    private final LightOptRecordDataDao lightOptRecordDataDao;
    private final LightTypeParamDataDao lightTypeParamDataDao;

    /**
     * daoConfigMap comes from DaoMaster, and each lookup below needs that DAO class to have been
     * registered there, or get returns null and the clone call throws.
     */
    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        colorCardDataDaoConfig = daoConfigMap.get(ColorCardDataDao.class).clone();
        // The scope type is applied to the cloned config only; with IdentityScopeType.None the
        // config gets no identity scope, so loaded entities are not cached.
        colorCardDataDaoConfig.initIdentityScope(type);

        colorCollectDataDaoConfig = daoConfigMap.get(ColorCollectDataDao.class).clone();
        colorCollectDataDaoConfig.initIdentityScope(type);

        lightDataDaoConfig = daoConfigMap.get(LightDataDao.class).clone();
        lightDataDaoConfig.initIdentityScope(type);

        lightGroupDataDaoConfig = daoConfigMap.get(LightGroupDataDao.class).clone();
        lightGroupDataDaoConfig.initIdentityScope(type);

        lightOptRecordDataDaoConfig = daoConfigMap.get(LightOptRecordDataDao.class).clone();
        lightOptRecordDataDaoConfig.initIdentityScope(type);

        lightTypeParamDataDaoConfig = daoConfigMap.get(LightTypeParamDataDao.class).clone();
        lightTypeParamDataDaoConfig.initIdentityScope(type);

        // Passing this lets each DAO reach the session, which the light and group DAOs hand on to
        // the entities they attach.
        colorCardDataDao = new ColorCardDataDao(colorCardDataDaoConfig, this);
        colorCollectDataDao = new ColorCollectDataDao(colorCollectDataDaoConfig, this);
        lightDataDao = new LightDataDao(lightDataDaoConfig, this);
        lightGroupDataDao = new LightGroupDataDao(lightGroupDataDaoConfig, this);
        lightOptRecordDataDao = new LightOptRecordDataDao(lightOptRecordDataDaoConfig, this);
        lightTypeParamDataDao = new LightTypeParamDataDao(lightTypeParamDataDaoConfig, this);

        // Keys are entity classes, so session-wide calls such as insert or load can find the DAO
        // for an object's class.
        registerDao(ColorCardData.class, colorCardDataDao);
        registerDao(ColorCollectData.class, colorCollectDataDao);
        registerDao(LightData.class, lightDataDao);
        registerDao(LightGroupData.class, lightGroupDataDao);
        registerDao(LightOptRecordData.class, lightOptRecordDataDao);
        registerDao(LightTypeParamData.class, lightTypeParamDataDao);
    }
    
    /**
     * Empties every DAO's identity scope, so entities this session has handed out are no longer
     * returned by later loads and queries.
     */
    public void clear() {
        colorCardDataDaoConfig.clearIdentityScope();
        colorCollectDataDaoConfig.clearIdentityScope();
        lightDataDaoConfig.clearIdentityScope();
        lightGroupDataDaoConfig.clearIdentityScope();
        lightOptRecordDataDaoConfig.clearIdentityScope();
        lightTypeParamDataDaoConfig.clearIdentityScope();
    }

    public ColorCardDataDao getColorCardDataDao() {
        return colorCardDataDao;
    }

    public ColorCollectDataDao getColorCollectDataDao() {
        return colorCollectDataDao;
    }

    public LightDataDao getLightDataDao() {
        return lightDataDao;
    }

    public LightGroupDataDao getLightGroupDataDao() {
        return lightGroupDataDao;
    }

    public LightOptRecordDataDao getLightOptRecordDataDao() {
        return lightOptRecordDataDao;
    }

    public LightTypeParamDataDao getLightTypeParamDataDao() {
        return lightTypeParamDataDao;
    }

}
