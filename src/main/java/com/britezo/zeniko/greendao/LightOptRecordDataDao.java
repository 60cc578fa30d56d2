/*
 * Maps LightOptRecordData objects to rows of the LIGHT_OPT_RECORD_DATA SQLite table through
 * greenDAO's AbstractDao, keyed by a Long id. Properties lists 56 columns. Each column's ordinal
 * is its position after the cursor offset in the read methods, and the ordinal plus one is its
 * parameter index in both bindValues methods; createTable declares the columns in that same order.
 * On insert, bindValues fills the statement and updateKeyAfterInsert copies the new row id back
 * into the entity; reads go through readKey and the two readEntity methods. Nulls round-trip as
 * SQL NULL, booleans as 1 or 0, and floats as REAL.
 */
package com.britezo.zeniko.greendao;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.britezo.zeniko.model.LightOptRecordData;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "LIGHT_OPT_RECORD_DATA".
 */
public class LightOptRecordDataDao extends AbstractDao<LightOptRecordData, Long> {

    /**
     * The same name also appears as a quoted literal inside createTable and dropTable, so renaming
     * the table means changing all three places.
     */
    public static final String TABLENAME = "LIGHT_OPT_RECORD_DATA";

    /**
     * Properties of entity LightOptRecordData.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Each Property takes an ordinal, a Java type, the entity field name, a primary-key flag
         * and a column name. Only Id sets the flag, and its column is _id, which createTable
         * declares as INTEGER PRIMARY KEY AUTOINCREMENT.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * Besides Id, this is the only Long property; both are bound with bindLong and read with
         * getLong, while Integer properties are read with getInt.
         */
        public final static Property OptUserId = new Property(1, Long.class, "optUserId", false, "OPT_USER_ID");
        /**
         * Integer properties here and below sit in INTEGER columns and are bound by unboxing to
         * long, so an optUserType of 2 is written as 2L and read back as 2.
         */
        public final static Property OptUserType = new Property(2, Integer.class, "optUserType", false, "OPT_USER_TYPE");
        public final static Property MeshAddress = new Property(3, Integer.class, "meshAddress", false, "MESH_ADDRESS");
        /**
         * The property name string starts with a capital A, unlike its neighbours, and the column
         * is AN_ADDRESS; queries that use this Property object pick up the column name from it.
         */
        public final static Property AnAddress = new Property(4, Integer.class, "AnAddress", false, "AN_ADDRESS");
        /**
         * NAME and MODEL are the only TEXT columns; they are bound with bindString and read with
         * getString.
         */
        public final static Property Name = new Property(5, String.class, "name", false, "NAME");
        public final static Property Model = new Property(6, String.class, "model", false, "MODEL");
        /**
         * SQLite has no boolean column type, so createTable declares this as INTEGER. bindValues
         * writes 1 or 0, and the read methods turn any nonzero value back into true.
         */
        public final static Property IsFirstEnterCard = new Property(7, Boolean.class, "isFirstEnterCard", false, "IS_FIRST_ENTER_CARD");
        /**
         * The card group spans ordinals 7 to 16, so its values bind at parameter indexes 8 to 17.
         */
        public final static Property CardRed = new Property(8, Integer.class, "cardRed", false, "CARD_RED");
        public final static Property CardGreen = new Property(9, Integer.class, "cardGreen", false, "CARD_GREEN");
        public final static Property CardBlue = new Property(10, Integer.class, "cardBlue", false, "CARD_BLUE");
        public final static Property CardColorTemp = new Property(11, Integer.class, "cardColorTemp", false, "CARD_COLOR_TEMP");
        public final static Property CardBrand = new Property(12, Integer.class, "cardBrand", false, "CARD_BRAND");
        public final static Property CardNumber = new Property(13, Integer.class, "cardNumber", false, "CARD_NUMBER");
        public final static Property CardHue = new Property(14, Integer.class, "cardHue", false, "CARD_HUE");
        public final static Property CardSat = new Property(15, Integer.class, "cardSat", false, "CARD_SAT");
        public final static Property CardBrightness = new Property(16, Integer.class, "cardBrightness", false, "CARD_BRIGHTNESS");
        /**
         * The CCT group spans ordinals 17 to 24 and binds at parameter indexes 18 to 25.
         */
        public final static Property IsFirstEnterCCT = new Property(17, Boolean.class, "isFirstEnterCCT", false, "IS_FIRST_ENTER_CCT");
        public final static Property CctBrightness = new Property(18, Integer.class, "cctBrightness", false, "CCT_BRIGHTNESS");
        public final static Property CctGM = new Property(19, Integer.class, "cctGM", false, "CCT_GM");
        public final static Property CctTemp = new Property(20, Integer.class, "cctTemp", false, "CCT_TEMP");
        public final static Property CctBeginTemperature = new Property(21, Integer.class, "cctBeginTemperature", false, "CCT_BEGIN_TEMPERATURE");
        public final static Property CctEndTemperature = new Property(22, Integer.class, "cctEndTemperature", false, "CCT_END_TEMPERATURE");
        public final static Property CctBeginGM = new Property(23, Integer.class, "cctBeginGM", false, "CCT_BEGIN_GM");
        public final static Property CctEndGM = new Property(24, Integer.class, "cctEndGM", false, "CCT_END_GM");
        /**
         * The HSI group spans ordinals 25 to 28 and binds at parameter indexes 26 to 29.
         */
        public final static Property IsFirstEnterHSI = new Property(25, Boolean.class, "isFirstEnterHSI", false, "IS_FIRST_ENTER_HSI");
        public final static Property HsiBrightness = new Property(26, Integer.class, "hsiBrightness", false, "HSI_BRIGHTNESS");
        public final static Property HsiHue = new Property(27, Integer.class, "hsiHue", false, "HSI_HUE");
        public final static Property HsiSat = new Property(28, Integer.class, "hsiSat", false, "HSI_SAT");
        /**
         * The RGBW group spans ordinals 29 to 33, all Integer, and binds at parameter indexes 30
         * to 34.
         */
        public final static Property RgbwRed = new Property(29, Integer.class, "rgbwRed", false, "RGBW_RED");
        public final static Property RgbwGreen = new Property(30, Integer.class, "rgbwGreen", false, "RGBW_GREEN");
        public final static Property RgbwBlue = new Property(31, Integer.class, "rgbwBlue", false, "RGBW_BLUE");
        public final static Property RgbwWhite = new Property(32, Integer.class, "rgbwWhite", false, "RGBW_WHITE");
        public final static Property RgbwBrightness = new Property(33, Integer.class, "rgbwBrightness", false, "RGBW_BRIGHTNESS");
        /**
         * The FX group spans ordinals 34 to 37 and binds at parameter indexes 35 to 38.
         */
        public final static Property IsFirstEnterFX = new Property(34, Boolean.class, "isFirstEnterFX", false, "IS_FIRST_ENTER_FX");
        public final static Property FxBrightness = new Property(35, Integer.class, "fxBrightness", false, "FX_BRIGHTNESS");
        public final static Property FxSpeed = new Property(36, Integer.class, "fxSpeed", false, "FX_SPEED");
        public final static Property FxType = new Property(37, Integer.class, "fxType", false, "FX_TYPE");
        /**
         * The picker group spans ordinals 38 to 47 and holds the table's only Float properties, at
         * 40 to 42.
         */
        public final static Property IsFirstEnterColorPicker = new Property(38, Boolean.class, "isFirstEnterColorPicker", false, "IS_FIRST_ENTER_COLOR_PICKER");
        public final static Property PickerBrightness = new Property(39, Integer.class, "pickerBrightness", false, "PICKER_BRIGHTNESS");
        /**
         * These three captured values are Float in Java but REAL in SQL. bindDouble widens each
         * one to double, and getFloat narrows it again on read, so a stored 0.1f comes back equal
         * to 0.1f.
         */
        public final static Property PickerCapturedHue = new Property(40, Float.class, "pickerCapturedHue", false, "PICKER_CAPTURED_HUE");
        public final static Property PickerCapturedSat = new Property(41, Float.class, "pickerCapturedSat", false, "PICKER_CAPTURED_SAT");
        public final static Property PickerCapturedValue = new Property(42, Float.class, "pickerCapturedValue", false, "PICKER_CAPTURED_VALUE");
        public final static Property PickerAdjustHue = new Property(43, Integer.class, "pickerAdjustHue", false, "PICKER_ADJUST_HUE");
        public final static Property PickerAdjustSat = new Property(44, Integer.class, "pickerAdjustSat", false, "PICKER_ADJUST_SAT");
        public final static Property PickerHue = new Property(45, Integer.class, "pickerHue", false, "PICKER_HUE");
        public final static Property PickerSat = new Property(46, Integer.class, "pickerSat", false, "PICKER_SAT");
        public final static Property PickerSwitchOpen = new Property(47, Boolean.class, "pickerSwitchOpen", false, "PICKER_SWITCH_OPEN");
        /**
         * Group hue and saturation take ordinals 48 and 49, which bind at indexes 49 and 50.
         */
        public final static Property GroupHue = new Property(48, Integer.class, "groupHue", false, "GROUP_HUE");
        public final static Property GroupSat = new Property(49, Integer.class, "groupSat", false, "GROUP_SAT");
        /**
         * The five brightness-point properties take ordinals 50 to 54, which bind at indexes 51 to
         * 55.
         */
        public final static Property CctBrightnessPoint = new Property(50, Integer.class, "cctBrightnessPoint", false, "CCT_BRIGHTNESS_POINT");
        public final static Property HsiBrightnessPoint = new Property(51, Integer.class, "hsiBrightnessPoint", false, "HSI_BRIGHTNESS_POINT");
        public final static Property RgbwBrightnessPoint = new Property(52, Integer.class, "rgbwBrightnessPoint", false, "RGBW_BRIGHTNESS_POINT");
        public final static Property FxBrightnessPoint = new Property(53, Integer.class, "fxBrightnessPoint", false, "FX_BRIGHTNESS_POINT");
        public final static Property CardBrightnessPoint = new Property(54, Integer.class, "cardBrightnessPoint", false, "CARD_BRIGHTNESS_POINT");
        /**
         * This is the last ordinal, 55, so a full row spans 56 columns and the bind indexes run
         * from 1 to 56. A new property must take ordinal 56 and be appended to createTable, to
         * both bindValues methods and to both readEntity methods, in matching position.
         */
        public final static Property TotalBrightness = new Property(55, Integer.class, "totalBrightness", false, "TOTAL_BRIGHTNESS");
    }


    /**
     * Builds the DAO from the config alone, with no session handed to the base class.
     */
    public LightOptRecordDataDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Hands both the config and the session to AbstractDao.
     */
    public LightOptRecordDataDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // When ifNotExists is true the statement reads CREATE TABLE IF NOT EXISTS, so running it
        // against a database that already has the table does nothing. When it is false, an
        // existing table makes execSQL fail.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in ordinal order from 0 to 55, as the trailing comments show.
        // AUTOINCREMENT on _id stops SQLite from reusing the ids of deleted rows, so each new row
        // gets an id larger than any used before.
        db.execSQL("CREATE TABLE " + constraint + "\"LIGHT_OPT_RECORD_DATA\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"OPT_USER_ID\" INTEGER," + // 1: optUserId
                "\"OPT_USER_TYPE\" INTEGER," + // 2: optUserType
                "\"MESH_ADDRESS\" INTEGER," + // 3: meshAddress
                "\"AN_ADDRESS\" INTEGER," + // 4: AnAddress
                "\"NAME\" TEXT," + // 5: name
                "\"MODEL\" TEXT," + // 6: model
                "\"IS_FIRST_ENTER_CARD\" INTEGER," + // 7: isFirstEnterCard
                "\"CARD_RED\" INTEGER," + // 8: cardRed
                "\"CARD_GREEN\" INTEGER," + // 9: cardGreen
                "\"CARD_BLUE\" INTEGER," + // 10: cardBlue
                "\"CARD_COLOR_TEMP\" INTEGER," + // 11: cardColorTemp
                "\"CARD_BRAND\" INTEGER," + // 12: cardBrand
                "\"CARD_NUMBER\" INTEGER," + // 13: cardNumber
                "\"CARD_HUE\" INTEGER," + // 14: cardHue
                "\"CARD_SAT\" INTEGER," + // 15: cardSat
                "\"CARD_BRIGHTNESS\" INTEGER," + // 16: cardBrightness
                "\"IS_FIRST_ENTER_CCT\" INTEGER," + // 17: isFirstEnterCCT
                "\"CCT_BRIGHTNESS\" INTEGER," + // 18: cctBrightness
                "\"CCT_GM\" INTEGER," + // 19: cctGM
                "\"CCT_TEMP\" INTEGER," + // 20: cctTemp
                "\"CCT_BEGIN_TEMPERATURE\" INTEGER," + // 21: cctBeginTemperature
                "\"CCT_END_TEMPERATURE\" INTEGER," + // 22: cctEndTemperature
                "\"CCT_BEGIN_GM\" INTEGER," + // 23: cctBeginGM
                "\"CCT_END_GM\" INTEGER," + // 24: cctEndGM
                "\"IS_FIRST_ENTER_HSI\" INTEGER," + // 25: isFirstEnterHSI
                "\"HSI_BRIGHTNESS\" INTEGER," + // 26: hsiBrightness
                "\"HSI_HUE\" INTEGER," + // 27: hsiHue
                "\"HSI_SAT\" INTEGER," + // 28: hsiSat
                "\"RGBW_RED\" INTEGER," + // 29: rgbwRed
                "\"RGBW_GREEN\" INTEGER," + // 30: rgbwGreen
                "\"RGBW_BLUE\" INTEGER," + // 31: rgbwBlue
                "\"RGBW_WHITE\" INTEGER," + // 32: rgbwWhite
                "\"RGBW_BRIGHTNESS\" INTEGER," + // 33: rgbwBrightness
                "\"IS_FIRST_ENTER_FX\" INTEGER," + // 34: isFirstEnterFX
                "\"FX_BRIGHTNESS\" INTEGER," + // 35: fxBrightness
                "\"FX_SPEED\" INTEGER," + // 36: fxSpeed
                "\"FX_TYPE\" INTEGER," + // 37: fxType
                "\"IS_FIRST_ENTER_COLOR_PICKER\" INTEGER," + // 38: isFirstEnterColorPicker
                "\"PICKER_BRIGHTNESS\" INTEGER," + // 39: pickerBrightness
                "\"PICKER_CAPTURED_HUE\" REAL," + // 40: pickerCapturedHue
                "\"PICKER_CAPTURED_SAT\" REAL," + // 41: pickerCapturedSat
                "\"PICKER_CAPTURED_VALUE\" REAL," + // 42: pickerCapturedValue
                "\"PICKER_ADJUST_HUE\" INTEGER," + // 43: pickerAdjustHue
                "\"PICKER_ADJUST_SAT\" INTEGER," + // 44: pickerAdjustSat
                "\"PICKER_HUE\" INTEGER," + // 45: pickerHue
                "\"PICKER_SAT\" INTEGER," + // 46: pickerSat
                "\"PICKER_SWITCH_OPEN\" INTEGER," + // 47: pickerSwitchOpen
                "\"GROUP_HUE\" INTEGER," + // 48: groupHue
                "\"GROUP_SAT\" INTEGER," + // 49: groupSat
                "\"CCT_BRIGHTNESS_POINT\" INTEGER," + // 50: cctBrightnessPoint
                "\"HSI_BRIGHTNESS_POINT\" INTEGER," + // 51: hsiBrightnessPoint
                "\"RGBW_BRIGHTNESS_POINT\" INTEGER," + // 52: rgbwBrightnessPoint
                "\"FX_BRIGHTNESS_POINT\" INTEGER," + // 53: fxBrightnessPoint
                "\"CARD_BRIGHTNESS_POINT\" INTEGER," + // 54: cardBrightnessPoint
                "\"TOTAL_BRIGHTNESS\" INTEGER);"); // 55: totalBrightness
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true, the drop does nothing on a missing table; with it false, a missing
        // table makes execSQL fail. A successful drop removes every stored row along with the
        // table.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"LIGHT_OPT_RECORD_DATA\"";
        // The statement runs at once through the Database wrapper, so no entity or statement state
        // in this DAO is involved.
        db.execSQL(sql);
    }

    /**
     * Copies each entity field into stmt at parameter index ordinal + 1, so Id goes to 1 and
     * totalBrightness to 56. A null field is skipped, which leaves its parameter NULL after the
     * clear below. The statement's SQL must list the columns in ordinal order for each value to
     * land in its own column.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, LightOptRecordData entity) {
        // SQLite keeps bindings on a statement from one execution to the next. Without clearing
        // them first, a null field here would inherit the value bound for an earlier entity.
        stmt.clearBindings();
 
        Long id = entity.getId();
        // In an insert, a null id leaves parameter 1 NULL, and SQLite then picks the next id for
        // the INTEGER PRIMARY KEY column; a non-null id is written as given.
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        Long optUserId = entity.getOptUserId();
        // A Long goes straight to bindLong with no widening.
        if (optUserId != null) {
            stmt.bindLong(2, optUserId);
        }
 
        // Each Integer field is unboxed and widened to long; for example, a meshAddress of 300
        // binds as 300L.
        Integer optUserType = entity.getOptUserType();
        if (optUserType != null) {
            stmt.bindLong(3, optUserType);
        }
 
        Integer meshAddress = entity.getMeshAddress();
        if (meshAddress != null) {
            stmt.bindLong(4, meshAddress);
        }
 
        Integer AnAddress = entity.getAnAddress();
        if (AnAddress != null) {
            stmt.bindLong(5, AnAddress);
        }
 
        String name = entity.getName();
        if (name != null) {
            // Only null is skipped, so an empty string is stored as empty TEXT, not as NULL.
            stmt.bindString(6, name);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        Boolean isFirstEnterCard = entity.getIsFirstEnterCard();
        if (isFirstEnterCard != null) {
            // true binds 1L and false binds 0L. A stored false therefore stays distinct from an
            // unset field, which is left NULL.
            stmt.bindLong(8, isFirstEnterCard ? 1L: 0L);
        }
 
        // The card values start at index 9, one past their ordinal of 8.
        Integer cardRed = entity.getCardRed();
        if (cardRed != null) {
            stmt.bindLong(9, cardRed);
        }
 
        Integer cardGreen = entity.getCardGreen();
        if (cardGreen != null) {
            stmt.bindLong(10, cardGreen);
        }
 
        Integer cardBlue = entity.getCardBlue();
        if (cardBlue != null) {
            stmt.bindLong(11, cardBlue);
        }
 
        Integer cardColorTemp = entity.getCardColorTemp();
        if (cardColorTemp != null) {
            stmt.bindLong(12, cardColorTemp);
        }
 
        Integer cardBrand = entity.getCardBrand();
        if (cardBrand != null) {
            stmt.bindLong(13, cardBrand);
        }
 
        Integer cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindLong(14, cardNumber);
        }
 
        Integer cardHue = entity.getCardHue();
        if (cardHue != null) {
            stmt.bindLong(15, cardHue);
        }
 
        Integer cardSat = entity.getCardSat();
        if (cardSat != null) {
            stmt.bindLong(16, cardSat);
        }
 
        Integer cardBrightness = entity.getCardBrightness();
        if (cardBrightness != null) {
            stmt.bindLong(17, cardBrightness);
        }
 
        // This is the second of six Boolean fields; like the others it is encoded as 1 or 0.
        Boolean isFirstEnterCCT = entity.getIsFirstEnterCCT();
        if (isFirstEnterCCT != null) {
            stmt.bindLong(18, isFirstEnterCCT ? 1L: 0L);
        }
 
        Integer cctBrightness = entity.getCctBrightness();
        if (cctBrightness != null) {
            stmt.bindLong(19, cctBrightness);
        }
 
        Integer cctGM = entity.getCctGM();
        if (cctGM != null) {
            stmt.bindLong(20, cctGM);
        }
 
        Integer cctTemp = entity.getCctTemp();
        if (cctTemp != null) {
            stmt.bindLong(21, cctTemp);
        }
 
        Integer cctBeginTemperature = entity.getCctBeginTemperature();
        if (cctBeginTemperature != null) {
            stmt.bindLong(22, cctBeginTemperature);
        }
 
        Integer cctEndTemperature = entity.getCctEndTemperature();
        if (cctEndTemperature != null) {
            stmt.bindLong(23, cctEndTemperature);
        }
 
        Integer cctBeginGM = entity.getCctBeginGM();
        if (cctBeginGM != null) {
            stmt.bindLong(24, cctBeginGM);
        }
 
        Integer cctEndGM = entity.getCctEndGM();
        if (cctEndGM != null) {
            stmt.bindLong(25, cctEndGM);
        }
 
        Boolean isFirstEnterHSI = entity.getIsFirstEnterHSI();
        if (isFirstEnterHSI != null) {
            stmt.bindLong(26, isFirstEnterHSI ? 1L: 0L);
        }
 
        Integer hsiBrightness = entity.getHsiBrightness();
        if (hsiBrightness != null) {
            stmt.bindLong(27, hsiBrightness);
        }
 
        Integer hsiHue = entity.getHsiHue();
        if (hsiHue != null) {
            stmt.bindLong(28, hsiHue);
        }
 
        Integer hsiSat = entity.getHsiSat();
        if (hsiSat != null) {
            stmt.bindLong(29, hsiSat);
        }
 
        // The RGBW values bind at indexes 30 to 34, immediately after the HSI block.
        Integer rgbwRed = entity.getRgbwRed();
        if (rgbwRed != null) {
            stmt.bindLong(30, rgbwRed);
        }
 
        Integer rgbwGreen = entity.getRgbwGreen();
        if (rgbwGreen != null) {
            stmt.bindLong(31, rgbwGreen);
        }
 
        Integer rgbwBlue = entity.getRgbwBlue();
        if (rgbwBlue != null) {
            stmt.bindLong(32, rgbwBlue);
        }
 
        Integer rgbwWhite = entity.getRgbwWhite();
        if (rgbwWhite != null) {
            stmt.bindLong(33, rgbwWhite);
        }
 
        Integer rgbwBrightness = entity.getRgbwBrightness();
        if (rgbwBrightness != null) {
            stmt.bindLong(34, rgbwBrightness);
        }
 
        Boolean isFirstEnterFX = entity.getIsFirstEnterFX();
        if (isFirstEnterFX != null) {
            stmt.bindLong(35, isFirstEnterFX ? 1L: 0L);
        }
 
        // The FX values bind at indexes 36 to 38.
        Integer fxBrightness = entity.getFxBrightness();
        if (fxBrightness != null) {
            stmt.bindLong(36, fxBrightness);
        }
 
        Integer fxSpeed = entity.getFxSpeed();
        if (fxSpeed != null) {
            stmt.bindLong(37, fxSpeed);
        }
 
        Integer fxType = entity.getFxType();
        if (fxType != null) {
            stmt.bindLong(38, fxType);
        }
 
        Boolean isFirstEnterColorPicker = entity.getIsFirstEnterColorPicker();
        if (isFirstEnterColorPicker != null) {
            stmt.bindLong(39, isFirstEnterColorPicker ? 1L: 0L);
        }
 
        Integer pickerBrightness = entity.getPickerBrightness();
        if (pickerBrightness != null) {
            stmt.bindLong(40, pickerBrightness);
        }
 
        Float pickerCapturedHue = entity.getPickerCapturedHue();
        if (pickerCapturedHue != null) {
            // The Float is unboxed and widened to double for bindDouble, and the REAL column
            // stores that double.
            stmt.bindDouble(41, pickerCapturedHue);
        }
 
        Float pickerCapturedSat = entity.getPickerCapturedSat();
        if (pickerCapturedSat != null) {
            stmt.bindDouble(42, pickerCapturedSat);
        }
 
        Float pickerCapturedValue = entity.getPickerCapturedValue();
        if (pickerCapturedValue != null) {
            stmt.bindDouble(43, pickerCapturedValue);
        }
 
        // After the three REAL values at indexes 41 to 43, the picker fields return to bindLong
        // from index 44.
        Integer pickerAdjustHue = entity.getPickerAdjustHue();
        if (pickerAdjustHue != null) {
            stmt.bindLong(44, pickerAdjustHue);
        }
 
        Integer pickerAdjustSat = entity.getPickerAdjustSat();
        if (pickerAdjustSat != null) {
            stmt.bindLong(45, pickerAdjustSat);
        }
 
        Integer pickerHue = entity.getPickerHue();
        if (pickerHue != null) {
            stmt.bindLong(46, pickerHue);
        }
 
        Integer pickerSat = entity.getPickerSat();
        if (pickerSat != null) {
            stmt.bindLong(47, pickerSat);
        }
 
        Boolean pickerSwitchOpen = entity.getPickerSwitchOpen();
        if (pickerSwitchOpen != null) {
            // This is the last Boolean field, at index 48, and it uses the same 1 or 0 encoding.
            stmt.bindLong(48, pickerSwitchOpen ? 1L: 0L);
        }
 
        Integer groupHue = entity.getGroupHue();
        if (groupHue != null) {
            stmt.bindLong(49, groupHue);
        }
 
        Integer groupSat = entity.getGroupSat();
        if (groupSat != null) {
            stmt.bindLong(50, groupSat);
        }
 
        // The brightness-point values take indexes 51 to 55.
        Integer cctBrightnessPoint = entity.getCctBrightnessPoint();
        if (cctBrightnessPoint != null) {
            stmt.bindLong(51, cctBrightnessPoint);
        }
 
        Integer hsiBrightnessPoint = entity.getHsiBrightnessPoint();
        if (hsiBrightnessPoint != null) {
            stmt.bindLong(52, hsiBrightnessPoint);
        }
 
        Integer rgbwBrightnessPoint = entity.getRgbwBrightnessPoint();
        if (rgbwBrightnessPoint != null) {
            stmt.bindLong(53, rgbwBrightnessPoint);
        }
 
        Integer fxBrightnessPoint = entity.getFxBrightnessPoint();
        if (fxBrightnessPoint != null) {
            stmt.bindLong(54, fxBrightnessPoint);
        }
 
        Integer cardBrightnessPoint = entity.getCardBrightnessPoint();
        if (cardBrightnessPoint != null) {
            stmt.bindLong(55, cardBrightnessPoint);
        }
 
        Integer totalBrightness = entity.getTotalBrightness();
        if (totalBrightness != null) {
            // Index 56 is the highest parameter used and matches ordinal 55, the final column in
            // createTable.
            stmt.bindLong(56, totalBrightness);
        }
    }

    /**
     * Holds the same bindings as the DatabaseStatement overload, written against Android's
     * SQLiteStatement. The two overloads share no code, so any change to column order, type or
     * encoding must be made in both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, LightOptRecordData entity) {
        // The reset is needed here for the same reason: a null field must leave its parameter NULL
        // rather than a value from an earlier bind.
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            // As in the other overload, a null id leaves parameter 1 NULL so that SQLite picks the
            // id on insert.
            stmt.bindLong(1, id);
        }
 
        Long optUserId = entity.getOptUserId();
        if (optUserId != null) {
            stmt.bindLong(2, optUserId);
        }
 
        Integer optUserType = entity.getOptUserType();
        if (optUserType != null) {
            stmt.bindLong(3, optUserType);
        }
 
        Integer meshAddress = entity.getMeshAddress();
        if (meshAddress != null) {
            stmt.bindLong(4, meshAddress);
        }
 
        Integer AnAddress = entity.getAnAddress();
        if (AnAddress != null) {
            stmt.bindLong(5, AnAddress);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(6, name);
        }
 
        String model = entity.getModel();
        if (model != null) {
            stmt.bindString(7, model);
        }
 
        Boolean isFirstEnterCard = entity.getIsFirstEnterCard();
        if (isFirstEnterCard != null) {
            // Booleans are encoded as 1L or 0L here too, matching how the read methods decode
            // them.
            stmt.bindLong(8, isFirstEnterCard ? 1L: 0L);
        }
 
        Integer cardRed = entity.getCardRed();
        if (cardRed != null) {
            stmt.bindLong(9, cardRed);
        }
 
        Integer cardGreen = entity.getCardGreen();
        if (cardGreen != null) {
            stmt.bindLong(10, cardGreen);
        }
 
        Integer cardBlue = entity.getCardBlue();
        if (cardBlue != null) {
            stmt.bindLong(11, cardBlue);
        }
 
        Integer cardColorTemp = entity.getCardColorTemp();
        if (cardColorTemp != null) {
            stmt.bindLong(12, cardColorTemp);
        }
 
        Integer cardBrand = entity.getCardBrand();
        if (cardBrand != null) {
            stmt.bindLong(13, cardBrand);
        }
 
        Integer cardNumber = entity.getCardNumber();
        if (cardNumber != null) {
            stmt.bindLong(14, cardNumber);
        }
 
        Integer cardHue = entity.getCardHue();
        if (cardHue != null) {
            stmt.bindLong(15, cardHue);
        }
 
        Integer cardSat = entity.getCardSat();
        if (cardSat != null) {
            stmt.bindLong(16, cardSat);
        }
 
        Integer cardBrightness = entity.getCardBrightness();
        if (cardBrightness != null) {
            stmt.bindLong(17, cardBrightness);
        }
 
        // Index 18 carries the CCT flag, matching ordinal 17.
        Boolean isFirstEnterCCT = entity.getIsFirstEnterCCT();
        if (isFirstEnterCCT != null) {
            stmt.bindLong(18, isFirstEnterCCT ? 1L: 0L);
        }
 
        Integer cctBrightness = entity.getCctBrightness();
        if (cctBrightness != null) {
            stmt.bindLong(19, cctBrightness);
        }
 
        Integer cctGM = entity.getCctGM();
        if (cctGM != null) {
            stmt.bindLong(20, cctGM);
        }
 
        Integer cctTemp = entity.getCctTemp();
        if (cctTemp != null) {
            stmt.bindLong(21, cctTemp);
        }
 
        Integer cctBeginTemperature = entity.getCctBeginTemperature();
        if (cctBeginTemperature != null) {
            stmt.bindLong(22, cctBeginTemperature);
        }
 
        Integer cctEndTemperature = entity.getCctEndTemperature();
        if (cctEndTemperature != null) {
            stmt.bindLong(23, cctEndTemperature);
        }
 
        Integer cctBeginGM = entity.getCctBeginGM();
        if (cctBeginGM != null) {
            stmt.bindLong(24, cctBeginGM);
        }
 
        Integer cctEndGM = entity.getCctEndGM();
        if (cctEndGM != null) {
            stmt.bindLong(25, cctEndGM);
        }
 
        Boolean isFirstEnterHSI = entity.getIsFirstEnterHSI();
        if (isFirstEnterHSI != null) {
            stmt.bindLong(26, isFirstEnterHSI ? 1L: 0L);
        }
 
        Integer hsiBrightness = entity.getHsiBrightness();
        if (hsiBrightness != null) {
            stmt.bindLong(27, hsiBrightness);
        }
 
        Integer hsiHue = entity.getHsiHue();
        if (hsiHue != null) {
            stmt.bindLong(28, hsiHue);
        }
 
        Integer hsiSat = entity.getHsiSat();
        if (hsiSat != null) {
            stmt.bindLong(29, hsiSat);
        }
 
        Integer rgbwRed = entity.getRgbwRed();
        if (rgbwRed != null) {
            stmt.bindLong(30, rgbwRed);
        }
 
        Integer rgbwGreen = entity.getRgbwGreen();
        if (rgbwGreen != null) {
            stmt.bindLong(31, rgbwGreen);
        }
 
        Integer rgbwBlue = entity.getRgbwBlue();
        if (rgbwBlue != null) {
            stmt.bindLong(32, rgbwBlue);
        }
 
        Integer rgbwWhite = entity.getRgbwWhite();
        if (rgbwWhite != null) {
            stmt.bindLong(33, rgbwWhite);
        }
 
        Integer rgbwBrightness = entity.getRgbwBrightness();
        if (rgbwBrightness != null) {
            stmt.bindLong(34, rgbwBrightness);
        }
 
        Boolean isFirstEnterFX = entity.getIsFirstEnterFX();
        if (isFirstEnterFX != null) {
            stmt.bindLong(35, isFirstEnterFX ? 1L: 0L);
        }
 
        Integer fxBrightness = entity.getFxBrightness();
        if (fxBrightness != null) {
            stmt.bindLong(36, fxBrightness);
        }
 
        Integer fxSpeed = entity.getFxSpeed();
        if (fxSpeed != null) {
            stmt.bindLong(37, fxSpeed);
        }
 
        Integer fxType = entity.getFxType();
        if (fxType != null) {
            stmt.bindLong(38, fxType);
        }
 
        Boolean isFirstEnterColorPicker = entity.getIsFirstEnterColorPicker();
        if (isFirstEnterColorPicker != null) {
            stmt.bindLong(39, isFirstEnterColorPicker ? 1L: 0L);
        }
 
        Integer pickerBrightness = entity.getPickerBrightness();
        if (pickerBrightness != null) {
            stmt.bindLong(40, pickerBrightness);
        }
 
        Float pickerCapturedHue = entity.getPickerCapturedHue();
        if (pickerCapturedHue != null) {
            // Floats are widened to double exactly as in the other overload, so both paths store
            // the same REAL value.
            stmt.bindDouble(41, pickerCapturedHue);
        }
 
        Float pickerCapturedSat = entity.getPickerCapturedSat();
        if (pickerCapturedSat != null) {
            stmt.bindDouble(42, pickerCapturedSat);
        }
 
        Float pickerCapturedValue = entity.getPickerCapturedValue();
        if (pickerCapturedValue != null) {
            stmt.bindDouble(43, pickerCapturedValue);
        }
 
        Integer pickerAdjustHue = entity.getPickerAdjustHue();
        if (pickerAdjustHue != null) {
            stmt.bindLong(44, pickerAdjustHue);
        }
 
        Integer pickerAdjustSat = entity.getPickerAdjustSat();
        if (pickerAdjustSat != null) {
            stmt.bindLong(45, pickerAdjustSat);
        }
 
        Integer pickerHue = entity.getPickerHue();
        if (pickerHue != null) {
            stmt.bindLong(46, pickerHue);
        }
 
        Integer pickerSat = entity.getPickerSat();
        if (pickerSat != null) {
            stmt.bindLong(47, pickerSat);
        }
 
        Boolean pickerSwitchOpen = entity.getPickerSwitchOpen();
        if (pickerSwitchOpen != null) {
            stmt.bindLong(48, pickerSwitchOpen ? 1L: 0L);
        }
 
        Integer groupHue = entity.getGroupHue();
        if (groupHue != null) {
            stmt.bindLong(49, groupHue);
        }
 
        Integer groupSat = entity.getGroupSat();
        if (groupSat != null) {
            stmt.bindLong(50, groupSat);
        }
 
        // Brightness points again take indexes 51 to 55, matching the DatabaseStatement overload.
        Integer cctBrightnessPoint = entity.getCctBrightnessPoint();
        if (cctBrightnessPoint != null) {
            stmt.bindLong(51, cctBrightnessPoint);
        }
 
        Integer hsiBrightnessPoint = entity.getHsiBrightnessPoint();
        if (hsiBrightnessPoint != null) {
            stmt.bindLong(52, hsiBrightnessPoint);
        }
 
        Integer rgbwBrightnessPoint = entity.getRgbwBrightnessPoint();
        if (rgbwBrightnessPoint != null) {
            stmt.bindLong(53, rgbwBrightnessPoint);
        }
 
        Integer fxBrightnessPoint = entity.getFxBrightnessPoint();
        if (fxBrightnessPoint != null) {
            stmt.bindLong(54, fxBrightnessPoint);
        }
 
        Integer cardBrightnessPoint = entity.getCardBrightnessPoint();
        if (cardBrightnessPoint != null) {
            stmt.bindLong(55, cardBrightnessPoint);
        }
 
        Integer totalBrightness = entity.getTotalBrightness();
        if (totalBrightness != null) {
            // The final bind is at index 56, the same as in the other overload.
            stmt.bindLong(56, totalBrightness);
        }
    }

    /**
     * Reads only the key column at offset + 0. The isNull check makes a NULL key come back as null
     * rather than as a number.
     */
    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    /**
     * Builds a new entity from one cursor row, reading column offset + ordinal for each property;
     * with offset 0 totalBrightness is column 55, and with offset 10 it is column 65. The 56
     * constructor arguments are passed by position in ordinal order, so they must match the entity
     * constructor's parameter order. Every column is tested with isNull first, so SQL NULL becomes
     * a Java null rather than 0 or false.
     */
    @Override
    public LightOptRecordData readEntity(Cursor cursor, int offset) {
        LightOptRecordData entity = new LightOptRecordData(
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // optUserId
            cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2), // optUserType
            cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3), // meshAddress
            cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4), // AnAddress
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // name
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // model
            cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0, // isFirstEnterCard
            cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8), // cardRed
            cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9), // cardGreen
            cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10), // cardBlue
            cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11), // cardColorTemp
            cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12), // cardBrand
            cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13), // cardNumber
            cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14), // cardHue
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // cardSat
            cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16), // cardBrightness
            cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0, // isFirstEnterCCT
            cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18), // cctBrightness
            cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19), // cctGM
            cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20), // cctTemp
            cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21), // cctBeginTemperature
            cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22), // cctEndTemperature
            cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23), // cctBeginGM
            cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24), // cctEndGM
            cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0, // isFirstEnterHSI
            cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26), // hsiBrightness
            cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27), // hsiHue
            cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28), // hsiSat
            cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29), // rgbwRed
            cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30), // rgbwGreen
            cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31), // rgbwBlue
            cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32), // rgbwWhite
            cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33), // rgbwBrightness
            cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0, // isFirstEnterFX
            cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35), // fxBrightness
            cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36), // fxSpeed
            cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37), // fxType
            cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0, // isFirstEnterColorPicker
            cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39), // pickerBrightness
            cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40), // pickerCapturedHue
            cursor.isNull(offset + 41) ? null : cursor.getFloat(offset + 41), // pickerCapturedSat
            cursor.isNull(offset + 42) ? null : cursor.getFloat(offset + 42), // pickerCapturedValue
            cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43), // pickerAdjustHue
            cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44), // pickerAdjustSat
            cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45), // pickerHue
            cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46), // pickerSat
            cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0, // pickerSwitchOpen
            cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48), // groupHue
            cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49), // groupSat
            cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50), // cctBrightnessPoint
            cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51), // hsiBrightnessPoint
            cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52), // rgbwBrightnessPoint
            cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53), // fxBrightnessPoint
            cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54), // cardBrightnessPoint
            cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55) // totalBrightness
        );
        // Each field has been set through the constructor, so the entity needs no setter calls
        // before it is returned.
        return entity;
    }
     
    /**
     * Overwrites every field of an existing entity from the row, with the same offsets and
     * conversions as the constructor path. A NULL column sets its field to null, so no earlier
     * value survives the refill.
     */
    @Override
    public void readEntity(Cursor cursor, LightOptRecordData entity, int offset) {
        // The id is reassigned too, so refilling an entity from a different row also changes its
        // key.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setOptUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setOptUserType(cursor.isNull(offset + 2) ? null : cursor.getInt(offset + 2));
        // Ordinals 3 and 4 are read with getInt, so values must fit in an int to round-trip
        // unchanged.
        entity.setMeshAddress(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setAnAddress(cursor.isNull(offset + 4) ? null : cursor.getInt(offset + 4));
        entity.setName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setModel(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        // getShort(...) != 0 turns 1 into true and 0 into false, and any other nonzero value also
        // reads as true.
        entity.setIsFirstEnterCard(cursor.isNull(offset + 7) ? null : cursor.getShort(offset + 7) != 0);
        entity.setCardRed(cursor.isNull(offset + 8) ? null : cursor.getInt(offset + 8));
        entity.setCardGreen(cursor.isNull(offset + 9) ? null : cursor.getInt(offset + 9));
        entity.setCardBlue(cursor.isNull(offset + 10) ? null : cursor.getInt(offset + 10));
        entity.setCardColorTemp(cursor.isNull(offset + 11) ? null : cursor.getInt(offset + 11));
        entity.setCardBrand(cursor.isNull(offset + 12) ? null : cursor.getInt(offset + 12));
        entity.setCardNumber(cursor.isNull(offset + 13) ? null : cursor.getInt(offset + 13));
        entity.setCardHue(cursor.isNull(offset + 14) ? null : cursor.getInt(offset + 14));
        entity.setCardSat(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setCardBrightness(cursor.isNull(offset + 16) ? null : cursor.getInt(offset + 16));
        entity.setIsFirstEnterCCT(cursor.isNull(offset + 17) ? null : cursor.getShort(offset + 17) != 0);
        entity.setCctBrightness(cursor.isNull(offset + 18) ? null : cursor.getInt(offset + 18));
        entity.setCctGM(cursor.isNull(offset + 19) ? null : cursor.getInt(offset + 19));
        entity.setCctTemp(cursor.isNull(offset + 20) ? null : cursor.getInt(offset + 20));
        entity.setCctBeginTemperature(cursor.isNull(offset + 21) ? null : cursor.getInt(offset + 21));
        entity.setCctEndTemperature(cursor.isNull(offset + 22) ? null : cursor.getInt(offset + 22));
        entity.setCctBeginGM(cursor.isNull(offset + 23) ? null : cursor.getInt(offset + 23));
        entity.setCctEndGM(cursor.isNull(offset + 24) ? null : cursor.getInt(offset + 24));
        // The HSI flag sits at offset + 25, right after cctEndGM at offset + 24.
        entity.setIsFirstEnterHSI(cursor.isNull(offset + 25) ? null : cursor.getShort(offset + 25) != 0);
        entity.setHsiBrightness(cursor.isNull(offset + 26) ? null : cursor.getInt(offset + 26));
        entity.setHsiHue(cursor.isNull(offset + 27) ? null : cursor.getInt(offset + 27));
        entity.setHsiSat(cursor.isNull(offset + 28) ? null : cursor.getInt(offset + 28));
        entity.setRgbwRed(cursor.isNull(offset + 29) ? null : cursor.getInt(offset + 29));
        entity.setRgbwGreen(cursor.isNull(offset + 30) ? null : cursor.getInt(offset + 30));
        entity.setRgbwBlue(cursor.isNull(offset + 31) ? null : cursor.getInt(offset + 31));
        entity.setRgbwWhite(cursor.isNull(offset + 32) ? null : cursor.getInt(offset + 32));
        entity.setRgbwBrightness(cursor.isNull(offset + 33) ? null : cursor.getInt(offset + 33));
        // The FX flag is at offset + 34 and must match bind index 35 in both bindValues methods.
        entity.setIsFirstEnterFX(cursor.isNull(offset + 34) ? null : cursor.getShort(offset + 34) != 0);
        entity.setFxBrightness(cursor.isNull(offset + 35) ? null : cursor.getInt(offset + 35));
        entity.setFxSpeed(cursor.isNull(offset + 36) ? null : cursor.getInt(offset + 36));
        entity.setFxType(cursor.isNull(offset + 37) ? null : cursor.getInt(offset + 37));
        entity.setIsFirstEnterColorPicker(cursor.isNull(offset + 38) ? null : cursor.getShort(offset + 38) != 0);
        entity.setPickerBrightness(cursor.isNull(offset + 39) ? null : cursor.getInt(offset + 39));
        // getFloat narrows the stored REAL, so a value written from a float through bindDouble
        // reads back equal to that float.
        entity.setPickerCapturedHue(cursor.isNull(offset + 40) ? null : cursor.getFloat(offset + 40));
        entity.setPickerCapturedSat(cursor.isNull(offset + 41) ? null : cursor.getFloat(offset + 41));
        entity.setPickerCapturedValue(cursor.isNull(offset + 42) ? null : cursor.getFloat(offset + 42));
        entity.setPickerAdjustHue(cursor.isNull(offset + 43) ? null : cursor.getInt(offset + 43));
        entity.setPickerAdjustSat(cursor.isNull(offset + 44) ? null : cursor.getInt(offset + 44));
        entity.setPickerHue(cursor.isNull(offset + 45) ? null : cursor.getInt(offset + 45));
        entity.setPickerSat(cursor.isNull(offset + 46) ? null : cursor.getInt(offset + 46));
        // The picker switch flag at offset + 47 is the last Boolean column.
        entity.setPickerSwitchOpen(cursor.isNull(offset + 47) ? null : cursor.getShort(offset + 47) != 0);
        entity.setGroupHue(cursor.isNull(offset + 48) ? null : cursor.getInt(offset + 48));
        entity.setGroupSat(cursor.isNull(offset + 49) ? null : cursor.getInt(offset + 49));
        // The brightness-point columns run from offset + 50 to offset + 54.
        entity.setCctBrightnessPoint(cursor.isNull(offset + 50) ? null : cursor.getInt(offset + 50));
        entity.setHsiBrightnessPoint(cursor.isNull(offset + 51) ? null : cursor.getInt(offset + 51));
        entity.setRgbwBrightnessPoint(cursor.isNull(offset + 52) ? null : cursor.getInt(offset + 52));
        entity.setFxBrightnessPoint(cursor.isNull(offset + 53) ? null : cursor.getInt(offset + 53));
        entity.setCardBrightnessPoint(cursor.isNull(offset + 54) ? null : cursor.getInt(offset + 54));
        // The last column is offset + 55; keep it in step with the constructor path in the other
        // readEntity.
        entity.setTotalBrightness(cursor.isNull(offset + 55) ? null : cursor.getInt(offset + 55));
     }
    
    /**
     * Runs after an insert with the row id SQLite returned. For an INTEGER PRIMARY KEY table that
     * id is the _id value, so writing it into the entity lets later getKey and hasKey calls see
     * the stored key. For example, the first insert into a new table with a null id gives rowId 1,
     * the entity's id becomes 1, and 1 is returned.
     */
    @Override
    protected final Long updateKeyAfterInsert(LightOptRecordData entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(LightOptRecordData entity) {
        // Unlike hasKey, this accepts a null entity and returns null for it; an entity that has
        // not been inserted and has no id also gives null.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    /**
     * Returns true once an id is set, either by the caller or by updateKeyAfterInsert. The entity
     * must be non-null, because getId is called on it directly.
     */
    @Override
    public boolean hasKey(LightOptRecordData entity) {
        return entity.getId() != null;
    }

    /**
     * This is a constant, so the base class receives the same answer for every entity of this
     * type.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}
