/*
 * Maps LightData objects to rows of the LIGHT_DATA table: it creates and drops the table, binds an
 * entity's ten fields into insert and update statements, reads rows back from a cursor and copies
 * the generated row id into new entities. Column position is shared by three places that must stay
 * in step: the Properties ordinals, the CREATE TABLE column order and the cursor offsets.
 * Statement bind indexes are one higher than that position. Lights are also listed per group id
 * through a lazily built query that resolves a LightGroupData's lights.
 */
package com.britezo.zeniko.greendao;

import java.util.List;
import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.LightData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;
import org.greenrobot.greendao.query.Query;
import org.greenrobot.greendao.query.QueryBuilder;

/**
 * DAO for table "LIGHT_DATA".
 */
public class LightDataDao extends AbstractDao<LightData, Long> {

    public static final String TABLENAME = "LIGHT_DATA";

    /**
     * Properties of entity LightData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Arguments are ordinal, Java type, property name, primary-key flag and column name; the
         * ordinal equals the column's position in the table and its offset in readEntity.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property MacAddress = new Property(2, String.class, "macAddress", false, "MAC_ADDRESS");
        public final static Property LightType = new Property(3, String.class, "lightType", false, "LIGHT_TYPE");
        public final static Property ImageUrl = new Property(4, String.class, "imageUrl", false, "IMAGE_URL");
        /**
         * Primitive int and boolean properties map to NOT NULL columns, while wrapper types such
         * as Integer and Long map to columns that may hold NULL.
         */
        public final static Property MeshAddress = new Property(5, int.class, "meshAddress", false, "MESH_ADDRESS");
        public final static Property IsOpenSwitch = new Property(6, boolean.class, "isOpenSwitch", false, "IS_OPEN_SWITCH");
        public final static Property PowerValue = new Property(7, Integer.class, "powerValue", false, "POWER_VALUE");
        public final static Property PowerLatestSamplingTime = new Property(8, Long.class, "powerLatestSamplingTime", false, "POWER_LATEST_SAMPLING_TIME");
        public final static Property LightDeviceGroupId = new Property(9, Long.class, "lightDeviceGroupId", false, "LIGHT_DEVICE_GROUP_ID");
    }

    /**
     * Stays null when the one-argument constructor is used, so attachEntity then hands entities a
     * null session.
     */
    private DaoSession daoSession;

    /**
     * Built on the first call to _queryLightGroupData_Lights and reused afterwards; building it is
     * guarded by synchronizing on this DAO.
     */
    private Query<LightData> lightGroupData_LightsQuery;

    public LightDataDao(DaoConfig config) {
        super(config);
    }
    
    public LightDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on _id makes SQLite hand out ids above any used before, so a deleted
        // light's id is not given to a new row.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"MAC_ADDRESS\" TEXT," + // 2: macAddress
                "\"LIGHT_TYPE\" TEXT," + // 3: lightType
                "\"IMAGE_URL\" TEXT," + // 4: imageUrl
                "\"MESH_ADDRESS\" INTEGER NOT NULL ," + // 5: meshAddress
                "\"IS_OPEN_SWITCH\" INTEGER NOT NULL ," + // 6: isOpenSwitch
                "\"POWER_VALUE\" INTEGER," + // 7: powerValue
                "\"POWER_LATEST_SAMPLING_TIME\" INTEGER," + // 8: powerLatestSamplingTime
                "\"LIGHT_DEVICE_GROUP_ID\" INTEGER);"); // 9: lightDeviceGroupId
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightData entity) {
        // Statements are reused, and null fields below are skipped rather than bound, so clearing
        // first makes each skipped slot NULL instead of keeping the previous entity's value.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind indexes are one-based: the id property has ordinal 0 but binds at 1, and
            // meshAddress with ordinal 5 binds at 6.
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String lightType = entity.getLightType();
        if (lightType != null) {
            stmt.bindString(4, lightType);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        stmt.bindLong(6, entity.getMeshAddress());
        // The boolean is stored as 1 or 0 in an INTEGER column; readEntity turns any nonzero value
        // back into true.
        stmt.bindLong(7, entity.getIsOpenSwitch() ? 1L: 0L);
 
        Integer powerValue = entity.getPowerValue();
        if (powerValue != null) {
            // bindLong is the statement's integer binder, so the Integer is widened to long here.
            stmt.bindLong(8, powerValue);
        }
 
        Long powerLatestSamplingTime = entity.getPowerLatestSamplingTime();
        if (powerLatestSamplingTime != null) {
            stmt.bindLong(9, powerLatestSamplingTime);
        }
 
        Long lightDeviceGroupId = entity.getLightDeviceGroupId();
        if (lightDeviceGroupId != null) {
            stmt.bindLong(10, lightDeviceGroupId);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightData entity) {
        // Same bindings as the DatabaseStatement overload, for a raw Android statement; both must
        // change together when a column is added or moved.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String macAddress = entity.getMacAddress();
        if (macAddress != null) {
            stmt.bindString(3, macAddress);
        }
 
        String lightType = entity.getLightType();
        if (lightType != null) {
            stmt.bindString(4, lightType);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(5, imageUrl);
        }
        stmt.bindLong(6, entity.getMeshAddress());
        stmt.bindLong(7, entity.getIsOpenSwitch() ? 1L: 0L);
 
        Integer powerValue = entity.getPowerValue();
        if (powerValue != null) {
            stmt.bindLong(8, powerValue);
        }
 
        Long powerLatestSamplingTime = entity.getPowerLatestSamplingTime();
        if (powerLatestSamplingTime != null) {
            stmt.bindLong(9, powerLatestSamplingTime);
        }
 
        Long lightDeviceGroupId = entity.getLightDeviceGroupId();
        if (lightDeviceGroupId != null) {
            stmt.bindLong(10, lightDeviceGroupId);
        }
    }

    /**
     * Gives every light this DAO loads or stores the session its lightDeviceGroup resolves through.
     */
    @Override
    protected final void attachEntity(LightData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key sits in this table's first cursor column; a NULL there yields a null key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightData readEntity(Cursor cursor, int offset) {
        // offset is where this table's first column sits in the cursor row, so each field is read
        // at offset plus its ordinal; for offset 0 the name comes from column 1 and
        // lightDeviceGroupId from column 9.
        LightData entity = new LightData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // macAddress
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // lightType
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // imageUrl
            cursor.getInt(offset + 5), // meshAddress
            cursor.getShort(offset + 6) != 0, // isOpenSwitch
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // powerValue
            cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8), // powerLatestSamplingTime
            cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9) // lightDeviceGroupId
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightData entity, int offset) {
        // Overwrites an existing instance field by field from the same column positions, so the
        // object keeps its identity while taking the row's current values.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMacAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setLightType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setImageUrl(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setMeshAddress(cursor.getInt(offset + 5));
        entity.setIsOpenSwitch(cursor.getShort(offset + 6) != 0);
        entity.setPowerValue(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setPowerLatestSamplingTime(cursor.isNull(offset + 8) ? null : cursor.getLong(offset + 8));
        entity.setLightDeviceGroupId(cursor.isNull(offset + 9) ? null : cursor.getLong(offset + 9));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightData entity, long rowId) {
        // For an INTEGER PRIMARY KEY column SQLite's row id is the key itself, so writing it back
        // gives the new entity the id that later updates and deletes need.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightData entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightData entity) {
        // Unlike getKey, this dereferences entity, so the caller must pass a non-null object; an
        // entity not yet inserted has a null id and returns false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
    /**
     * Internal query to resolve the "lights" to-many relationship of LightGroupData. The group id
     * is bound as a parameter of the one statement built on first use.
     */
    public List<LightData> _queryLightGroupData_Lights(Long lightDeviceGroupId) {
        // The lock covers only building the shared query, so two first callers cannot both build
        // and store one; listing happens outside it.
        synchronized (this) {
            if (lightGroupData_LightsQuery == null) {
                QueryBuilder<LightData> queryBuilder = queryBuilder();
                queryBuilder.where(Properties.LightDeviceGroupId.eq(null));
                lightGroupData_LightsQuery = queryBuilder.build();
            }
        }
        // greenDAO queries belong to the thread that built them; forCurrentThread returns this
        // thread's own copy, so setting its parameter does not disturb a call on another thread.
        Query<LightData> query = lightGroupData_LightsQuery.forCurrentThread();
        // Parameter 0 is the value of the single LIGHT_DEVICE_GROUP_ID condition, replaced with
        // the given group id on each call before the rows are listed.
        query.setParameter(0, lightDeviceGroupId);
        return query.list();
    }

}
