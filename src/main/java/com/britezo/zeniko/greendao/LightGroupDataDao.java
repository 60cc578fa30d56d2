/*
 * Maps LightGroupData objects to rows of the six-column LIGHT_GROUP_DATA table. It creates and
 * drops the table, binds fields into statements, reads rows from a cursor and copies the generated
 * row id into new entities. Properties ordinals, CREATE TABLE column order and cursor offsets
 * share one numbering, and statement bind indexes are that number plus one. Loaded and stored
 * groups receive the session held here, when one was given.
 */
package com.britezo.zeniko.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.LightGroupData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIGHT_GROUP_DATA".
 */
public class LightGroupDataDao extends AbstractDao<LightGroupData, Long> {

    public static final String TABLENAME = "LIGHT_GROUP_DATA";

    /**
     * Properties of entity LightGroupData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each ordinal doubles as the column's place in the table and its cursor offset in
         * readEntity, so reordering these without the SQL and readers breaks the mapping.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property GroupName = new Property(1, String.class, "groupName", false, "GROUP_NAME");
        public final static Property MeshAddress = new Property(2, int.class, "meshAddress", false, "MESH_ADDRESS");
        public final static Property IsOpenSwitch = new Property(3, boolean.class, "isOpenSwitch", false, "IS_OPEN_SWITCH");
        public final static Property GroupNum = new Property(4, int.class, "groupNum", false, "GROUP_NUM");
        public final static Property GroupLabelColor = new Property(5, String.class, "groupLabelColor", false, "GROUP_LABEL_COLOR");
    }

    /**
     * Set only by the two-argument constructor; with the one-argument form it stays null and
     * attached groups get no session.
     */
    private DaoSession daoSession;


    public LightGroupDataDao(DaoConfig config) {
        super(config);
    }
    
    public LightGroupDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
        this.daoSession = daoSession;
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // meshAddress and groupNum are primitive ints and isOpenSwitch a primitive boolean, so
        // their columns are NOT NULL; groupName and groupLabelColor may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_GROUP_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"GROUP_NAME\" TEXT," + // 1: groupName
                "\"MESH_ADDRESS\" INTEGER NOT NULL ," + // 2: meshAddress
                "\"IS_OPEN_SWITCH\" INTEGER NOT NULL ," + // 3: isOpenSwitch
                "\"GROUP_NUM\" INTEGER NOT NULL ," + // 4: groupNum
                "\"GROUP_LABEL_COLOR\" TEXT);"); // 5: groupLabelColor
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_GROUP_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightGroupData entity) {
        // Clearing first matters because a null groupName or groupLabelColor is left unbound;
        // without it a reused statement would keep the last group's text in that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        // Primitive fields are bound unconditionally; index 3 is one past meshAddress's ordinal 2,
        // and isOpenSwitch goes in as 1 or 0.
        stmt.bindLong(3, entity.getMeshAddress());
        stmt.bindLong(4, entity.getIsOpenSwitch() ? 1L: 0L);
        stmt.bindLong(5, entity.getGroupNum());
 
        String groupLabelColor = entity.getGroupLabelColor();
        if (groupLabelColor != null) {
            stmt.bindString(6, groupLabelColor);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightGroupData entity) {
        // Mirrors the DatabaseStatement overload for a raw Android statement, so the two must keep
        // the same indexes.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String groupName = entity.getGroupName();
        if (groupName != null) {
            stmt.bindString(2, groupName);
        }
        stmt.bindLong(3, entity.getMeshAddress());
        stmt.bindLong(4, entity.getIsOpenSwitch() ? 1L: 0L);
        stmt.bindLong(5, entity.getGroupNum());
 
        String groupLabelColor = entity.getGroupLabelColor();
        if (groupLabelColor != null) {
            stmt.bindString(6, groupLabelColor);
        }
    }

    /**
     * Gives every group this DAO loads or stores the session its lights resolve through.
     */
    @Override
    protected final void attachEntity(LightGroupData entity) {
        super.attachEntity(entity);
        entity.__setDaoSession(daoSession);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightGroupData readEntity(Cursor cursor, int offset) {
        // Columns are read at offset plus ordinal; NOT NULL columns skip the isNull check, and
        // isOpenSwitch is true for any nonzero stored value.
        LightGroupData entity = new LightGroupData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // groupName
            cursor.getInt(offset + 2), // meshAddress
            cursor.getShort(offset + 3) != 0, // isOpenSwitch
            cursor.getInt(offset + 4), // groupNum
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // groupLabelColor
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightGroupData entity, int offset) {
        // Refreshes an existing instance in place from the same positions as the constructor path.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setGroupName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setMeshAddress(cursor.getInt(offset + 2));
        entity.setIsOpenSwitch(cursor.getShort(offset + 3) != 0);
        entity.setGroupNum(cursor.getInt(offset + 4));
        entity.setGroupLabelColor(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightGroupData entity, long rowId) {
        // The _id column is an INTEGER PRIMARY KEY, so the insert's row id is the group's id;
        // storing it lets the group be updated or deleted afterwards.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightGroupData entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightGroupData entity) {
        // Throws on a null entity, unlike getKey; returns false for a group that has not been
        // inserted yet.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
