/*
 * Maps LightTypeParamData objects to rows of the sixteen-column LIGHT_TYPE_PARAM_DATA table. It
 * creates and drops the table, binds fields into insert and update statements, reads rows from a
 * cursor and stores the generated row id in new entities. Each non-key column may be NULL, each
 * field is bound only when non-null, and each is read back with a NULL check. Properties ordinals,
 * CREATE TABLE column order and cursor offsets share one numbering, and bind indexes are that
 * number plus one. No session is kept, and entities are attached only through the base class.
 */
package com.britezo.zeniko.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.LightTypeParamData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIGHT_TYPE_PARAM_DATA".
 */
public class LightTypeParamDataDao extends AbstractDao<LightTypeParamData, Long> {

    public static final String TABLENAME = "LIGHT_TYPE_PARAM_DATA";

    /**
     * Properties of entity LightTypeParamData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Every property here uses a wrapper type or String, so each maps to a nullable column;
         * ordinal 15, icon, is the last column and binds at index 16.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Symbol = new Property(1, String.class, "symbol", false, "SYMBOL");
        public final static Property Name = new Property(2, String.class, "name", false, "NAME");
        public final static Property Type = new Property(3, String.class, "type", false, "TYPE");
        public final static Property Intro = new Property(4, String.class, "intro", false, "INTRO");
        public final static Property BeginTemperature = new Property(5, Integer.class, "beginTemperature", false, "BEGIN_TEMPERATURE");
        public final static Property EndTemperature = new Property(6, Integer.class, "endTemperature", false, "END_TEMPERATURE");
        public final static Property BeginGM = new Property(7, Integer.class, "beginGM", false, "BEGIN_GM");
        public final static Property EndGM = new Property(8, Integer.class, "endGM", false, "END_GM");
        public final static Property Curve = new Property(9, Integer.class, "curve", false, "CURVE");
        public final static Property Fan = new Property(10, Integer.class, "fan", false, "FAN");
        public final static Property Power = new Property(11, Integer.class, "power", false, "POWER");
        public final static Property SceneMode = new Property(12, String.class, "sceneMode", false, "SCENE_MODE");
        public final static Property Fx = new Property(13, String.class, "fx", false, "FX");
        public final static Property Instruction = new Property(14, String.class, "instruction", false, "INSTRUCTION");
        public final static Property Icon = new Property(15, String.class, "icon", false, "ICON");
    }


    /**
     * Neither constructor stores the session; this DAO has no attachEntity override, so its
     * entities are not given one.
     */
    public LightTypeParamDataDao(DaoConfig config) {
        super(config);
    }
    
    public LightTypeParamDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Only _id carries a constraint; the other fifteen columns accept NULL, matching the null
        // checks in bindValues and readEntity.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_TYPE_PARAM_DATA\" (" + //
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"SYMBOL\" TEXT," + // 1: symbol
                "\"NAME\" TEXT," + // 2: name
                "\"TYPE\" TEXT," + // 3: type
                "\"INTRO\" TEXT," + // 4: intro
                "\"BEGIN_TEMPERATURE\" INTEGER," + // 5: beginTemperature
                "\"END_TEMPERATURE\" INTEGER," + // 6: endTemperature
                "\"BEGIN_GM\" INTEGER," + // 7: beginGM
                "\"END_GM\" INTEGER," + // 8: endGM
                "\"CURVE\" INTEGER," + // 9: curve
                "\"FAN\" INTEGER," + // 10: fan
                "\"POWER\" INTEGER," + // 11: power
                "\"SCENE_MODE\" TEXT," + // 12: sceneMode
                "\"FX\" TEXT," + // 13: fx
                "\"INSTRUCTION\" TEXT," + // 14: instruction
                "\"ICON\" TEXT);"); // 15: icon
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists false the statement fails when the table is absent; DevOpenHelper passes
        // true during upgrades.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_TYPE_PARAM_DATA\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, LightTypeParamData entity) {
        // Each of the sixteen fields is skipped when null, so clearing stops a reused statement
        // from carrying a value bound for the previous entity into that slot.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // Bind index is ordinal plus one: id, ordinal 0, binds at 1, so a null id leaves slot
            // 1 NULL and SQLite assigns the next key on insert.
            stmt.bindLong(1, id);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
 
        Integer beginTemperature = entity.getBeginTemperature();
        if (beginTemperature != null) {
            // Integer fields go through bindLong; beginTemperature with ordinal 5 lands at index
            // 6.
            stmt.bindLong(6, beginTemperature);
        }
 
        Integer endTemperature = entity.getEndTemperature();
        if (endTemperature != null) {
            stmt.bindLong(7, endTemperature);
        }
 
        Integer beginGM = entity.getBeginGM();
        if (beginGM != null) {
            stmt.bindLong(8, beginGM);
        }
 
        Integer endGM = entity.getEndGM();
        if (endGM != null) {
            stmt.bindLong(9, endGM);
        }
 
        Integer curve = entity.getCurve();
        if (curve != null) {
            // curve, fan and power follow at 10, 11 and 12, after beginGM at 8 and endGM at 9.
            stmt.bindLong(10, curve);
        }
 
        Integer fan = entity.getFan();
        if (fan != null) {
            stmt.bindLong(11, fan);
        }
 
        Integer power = entity.getPower();
        if (power != null) {
            stmt.bindLong(12, power);
        }
 
        String sceneMode = entity.getSceneMode();
        if (sceneMode != null) {
            // Text fields resume at 13 with sceneMode, then fx, instruction and icon at 14 to 16.
            stmt.bindString(13, sceneMode);
        }
 
        String fx = entity.getFx();
        if (fx != null) {
            stmt.bindString(14, fx);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(15, instruction);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(16, icon);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, LightTypeParamData entity) {
        // Same sixteen bindings for a raw Android statement; any column change must be made in
        // both overloads and in the two readEntity methods.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String symbol = entity.getSymbol();
        if (symbol != null) {
            stmt.bindString(2, symbol);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(3, name);
        }
 
        String type = entity.getType();
        if (type != null) {
            stmt.bindString(4, type);
        }
 
        String intro = entity.getIntro();
        if (intro != null) {
            stmt.bindString(5, intro);
        }
 
        Integer beginTemperature = entity.getBeginTemperature();
        if (beginTemperature != null) {
            stmt.bindLong(6, beginTemperature);
        }
 
        Integer endTemperature = entity.getEndTemperature();
        if (endTemperature != null) {
            stmt.bindLong(7, endTemperature);
        }
 
        Integer beginGM = entity.getBeginGM();
        if (beginGM != null) {
            stmt.bindLong(8, beginGM);
        }
 
        Integer endGM = entity.getEndGM();
        if (endGM != null) {
            stmt.bindLong(9, endGM);
        }
 
        Integer curve = entity.getCurve();
        if (curve != null) {
            stmt.bindLong(10, curve);
        }
 
        Integer fan = entity.getFan();
        if (fan != null) {
            stmt.bindLong(11, fan);
        }
 
        Integer power = entity.getPower();
        if (power != null) {
            stmt.bindLong(12, power);
        }
 
        String sceneMode = entity.getSceneMode();
        if (sceneMode != null) {
            stmt.bindString(13, sceneMode);
        }
 
        String fx = entity.getFx();
        if (fx != null) {
            stmt.bindString(14, fx);
        }
 
        String instruction = entity.getInstruction();
        if (instruction != null) {
            stmt.bindString(15, instruction);
        }
 
        String icon = entity.getIcon();
        if (icon != null) {
            stmt.bindString(16, icon);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The id is the first of this table's columns in the cursor row; a NULL there gives a null
        // key.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public LightTypeParamData readEntity(Cursor cursor, int offset) {
        // offset marks where this table's columns start in the cursor row, and each field is read
        // at offset plus its ordinal; with offset 3, for example, symbol comes from cursor column
        // 4 and icon from column 18. Each column is checked for NULL first, so an empty column
        // becomes a null field rather than 0.
        LightTypeParamData entity = new LightTypeParamData( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // symbol
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // name
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // type
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // intro
            cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5), // beginTemperature
            cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6), // endTemperature
            cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7), // beginGM
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // endGM
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // curve
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // fan
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // power
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // sceneMode
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // fx
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // instruction
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15) // icon
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, LightTypeParamData entity, int offset) {
        // Fills an existing instance from the same column positions, so fields whose column is
        // NULL are reset to null rather than left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setSymbol(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setName(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setType(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIntro(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBeginTemperature(cursor.isNull(offset + 5) ? null : cursor.getInt(offset + 5));
        entity.setEndTemperature(cursor.isNull(offset + 6) ? null : cursor.getInt(offset + 6));
        entity.setBeginGM(cursor.isNull(offset + 7) ? null : cursor.getInt(offset + 7));
        entity.setEndGM(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCurve(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setFan(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setPower(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setSceneMode(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setFx(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setInstruction(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setIcon(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(LightTypeParamData entity, long rowId) {
        // _id is an INTEGER PRIMARY KEY, so SQLite's row id for the insert is the new key; setting
        // it lets later update and delete calls find the row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightTypeParamData entity) {
        // Null-safe: a null entity gives a null key.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(LightTypeParamData entity) {
        // Requires a non-null entity; a record not yet inserted has a null id and reports false.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
