/*
 * Exercises the greenDAO tables behind DbManager in the order the screens use them. Lights and
 * groups are inserted, then linked through each light's lightDeviceGroupId. The group is renamed,
 * switched off through a Parcel copy, given new members and deleted. Product types, colour cards
 * and saved colours are queried by their filter columns. setUp empties every table because
 * DbManager is one instance per process. The test calls updateSession after bulk deletes and
 * before each reload.
 */
package com.britezo.zeniko.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.os.Parcel;

import com.britezo.zeniko.greendao.ColorCardDataDao;
import com.britezo.zeniko.greendao.LightDataDao;
import com.britezo.zeniko.greendao.LightGroupDataDao;
import com.britezo.zeniko.greendao.LightTypeParamDataDao;
import com.britezo.zeniko.model.manager.DbManager;

import org.junit.Before;
import org.junit.Test;
import org.greenrobot.greendao.query.QueryBuilder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.List;

/** The local database as the device, group and remote-control screens use it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DbManagerTest {
    /**
     * Shared across tests through DbManager.getInstance, and reset by setUp.
     */
    private DbManager db;

    @Before
    public void setUp() {
        // DbManager is a process-wide singleton: start from empty tables.
        db = DbManager.getInstance(RuntimeEnvironment.getApplication());
        // getAllDaos covers every table, so no rows from an earlier test remain.
        db.getDaoSession().getAllDaos().forEach(dao -> dao.deleteAll());
        db.updateSession();
    }

    /**
     * Inserts or replaces a switched-on light of type 0101 with no group. The insert sets the id
     * on the returned entity, which later updates and loads rely on.
     */
    private LightData light(String mac, int meshAddress) {
        LightData light = new LightData();
        light.name = "Lamp-" + mac;
        light.macAddress = mac;
        light.lightType = "0101";
        light.meshAddress = meshAddress;
        light.isOpenSwitch = true;
        db.getLightDataDao().insertOrReplace(light);
        return light;
    }

    @Test
    public void lightsAndGroupsStoreRelateUpdateAndDelete() {
        LightDataDao lights = db.getLightDataDao();
        LightGroupDataDao groups = db.getLightGroupDataDao();
        LightData a = light("AA", 2);
        light("BB", 3);

        // Create group: insert returns the row id; the subscribed light joins.
        LightGroupData group = new LightGroupData();
        group.groupName = "Group01";
        group.meshAddress = 0xC001;
        group.isOpenSwitch = true;
        group.groupLabelColor = "#FFFFD9F9,#FFFF00D8";
        // insert returns the new row id and also sets it on the entity, as the next assert checks.
        long groupId = groups.insert(group);
        assertEquals(groupId, (long) group.id);
        // The link is stored only on the light, and the group's light list is resolved from it.
        a.lightDeviceGroupId = groupId;
        lights.update(a);
        // The member count is not derived from the lights: it is incremented and saved here, and
        // read back as 1 later.
        group.groupNum += 1;
        groups.update(group);

        // A fresh query result: getLights resolves the one linked light, AA, and BB is the single
        // row whose group id is null.
        LightGroupData listed = groups.queryBuilder().list().get(0);
        assertEquals(1, listed.getLights().size());
        assertEquals("AA", listed.getLights().get(0).macAddress);
        assertEquals("BB", lights.queryBuilder()
                .where(LightDataDao.Properties.LightDeviceGroupId.isNull()).unique().macAddress);
        // The to-one relation works in the other direction too, from a light to its group.
        assertEquals("Group01", lights.load(a.id).getLightDeviceGroup().groupName);

        // Rename, then switch off from the remote control (group sent as a Parcel).
        listed.groupName = "Kitchen";
        groups.update(listed);
        // The Parcel copy still lists its member, so switching off can loop over sent.getLights().
        Parcel parcel = Parcel.obtain();
        listed.writeToParcel(parcel, 0);
        // Rewinding to 0 is needed before reading back; otherwise createFromParcel would start
        // after the written data.
        parcel.setDataPosition(0);
        LightGroupData sent = LightGroupData.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        assertEquals(1, sent.getLights().size());
        sent.isOpenSwitch = false;
        // The copy carries the row id, so this update writes over the same row, as the later
        // reload and count show.
        groups.update(sent);
        for (LightData member : sent.getLights()) {
            member.isOpenSwitch = false;
            lights.update(member);
        }

        // Edit members as EditGroupDevicesActivity lists them: B in, A out.
        QueryBuilder<LightData> builder = lights.queryBuilder();
        // Selects lights that are ungrouped or in this group, newest id first. BB was inserted
        // second, so index 0 is BB and index 1 is AA.
        List<LightData> rows = builder.where(builder.or(
                LightDataDao.Properties.LightDeviceGroupId.isNull(),
                LightDataDao.Properties.LightDeviceGroupId.eq(groupId)))
                .orderDesc(LightDataDao.Properties.Id).list();
        assertEquals("BB", rows.get(0).macAddress);
        rows.get(0).lightDeviceGroupId = groupId;
        lights.update(rows.get(0));
        rows.get(1).lightDeviceGroupId = null;
        lights.update(rows.get(1));
        // The reload after this shows the renamed, switched-off group with BB as its only member.
        db.updateSession();
        LightGroupData reloaded = db.getLightGroupDataDao().load(groupId);
        assertEquals("Kitchen", reloaded.groupName);
        assertEquals(1, reloaded.groupNum);
        assertFalse(reloaded.isOpenSwitch);
        assertEquals("BB", reloaded.getLights().get(0).macAddress);
        LightData reloadedA = db.getLightDataDao().load(a.id);
        assertFalse(reloadedA.isOpenSwitch);
        // AA keeps its switched-off state but no longer points to any group.
        assertNull(reloadedA.getLightDeviceGroup());

        // Remove a light, then delete the group.
        db.getLightDataDao().delete(reloaded.getLights().get(0));
        db.updateSession();
        // Deleting the member light empties the group's list but leaves the group row.
        assertTrue(db.getLightGroupDataDao().load(groupId).getLights().isEmpty());
        db.getLightGroupDataDao().deleteByKey(groupId);
        assertEquals(0, db.getLightGroupDataDao().count());
        // Deleting the group by key leaves light AA in place: lights are not removed with their
        // group.
        assertEquals(1, db.getLightDataDao().count());
    }

    @Test
    public void productsChipsAndFavouritesAreQueriedAsTheScreensDo() {
        LightTypeParamData type = new LightTypeParamData();
        type.symbol = "0101";
        type.sceneMode = "1,2,9";
        // sceneMode is stored as the comma-separated string it was given, and it is found by
        // symbol 0101.
        db.getLightTypeParamDataDao().insert(type);
        assertEquals("1,2,9", db.getLightTypeParamDataDao().queryBuilder()
                .where(LightTypeParamDataDao.Properties.Symbol.eq("0101")).unique().sceneMode);

        db.getColorCardDataDao().insert(new ColorCardData("1", "Rot", "#FF0000", "0,100", "en"));
        db.getColorCardDataDao().insert(new ColorCardData("2", "Hong", "#FF0000", "0,100", "zh"));
        // Cards are stored per language; filtering on lang returns only the en row of the two.
        List<ColorCardData> en = db.getColorCardDataDao().queryBuilder()
                .where(ColorCardDataDao.Properties.Lang.eq("en")).list();
        assertEquals(1, en.size());

        // The null id lets the database assign one, and a positive row id shows the insert worked.
        assertTrue(db.getColorCollectDataDao()
                .insert(new ColorCollectData(null, "Red", "-65536", "128")) > 0);
        ColorCollectData stored = db.getColorCollectDataDao().queryBuilder().list().get(0);
        // The colour is stored as the decimal string of a signed int, so Integer.parseInt gives
        // back -65536.
        assertEquals(-65536, Integer.parseInt(stored.colorValue));
        db.getColorCollectDataDao().delete(stored);
        assertEquals(0, db.getColorCollectDataDao().count());
    }
}
