/*
 * Holds one stored light and passes it between screens as a Parcelable. The Parcel constructor and
 * writeToParcel must list the ten stored fields in the same order. isChecked, advertisingDevice,
 * the cached group and the session are not written, so a copy read back from a Parcel has no
 * session. Calling getLightDeviceGroup on such a copy throws. A light is tied to its DaoSession
 * only through __setDaoSession, and getLightDeviceGroup needs that session for every key it has
 * not yet resolved.
 */
package com.britezo.zeniko.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.britezo.zeniko.greendao.DaoSession;
import com.britezo.zeniko.greendao.LightGroupDataDao;
import com.telink.ble.mesh.entity.AdvertisingDevice;

import org.greenrobot.greendao.DaoException;

/**
 * A light in the mesh, stored in LIGHT_DATA. lightDeviceGroupId points at the LightGroupData the
 * light belongs to (null when ungrouped); lightDeviceGroup resolves it through the session.
 * The parcel carries the stored fields only.
 */
public class LightData implements Parcelable {
    public Long id;
    /**
     * 灯名称
     */
    public String name;
    public String macAddress;
    /**
     * 灯型号，对应 LightTypeParamData.symbol
     */
    public String lightType;
    public String imageUrl;
    /**
     * A primitive int, so an unset address reads as 0, not null.
     */
    public int meshAddress;
    public boolean isOpenSwitch;
    /**
     * 电量，-1 表示充电中
     */
    public Integer powerValue;
    /**
     * 最新读取电量的时间戳
     */
    public Long powerLatestSamplingTime;
    /**
     * getLightDeviceGroup compares this key with lightDeviceGroup__resolvedKey to decide whether
     * its cached group is still valid.
     */
    public Long lightDeviceGroupId;

    /**
     * Not stored: list selection state and the scanned advert of a light being added.
     */
    public transient boolean isChecked;
    public transient AdvertisingDevice advertisingDevice;

    /**
     * The group last loaded for lightDeviceGroup__resolvedKey. It is only meaningful together with
     * that key.
     */
    private LightGroupData lightDeviceGroup;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    /**
     * The key lightDeviceGroup was loaded for. A null value means nothing has been resolved yet.
     */
    private transient Long lightDeviceGroup__resolvedKey;

    public LightData(Long id, String name, String macAddress, String lightType, String imageUrl,
            int meshAddress, boolean isOpenSwitch, Integer powerValue, Long powerLatestSamplingTime,
            Long lightDeviceGroupId) {
        this.id = id;
        this.name = name;
        this.macAddress = macAddress;
        this.lightType = lightType;
        this.imageUrl = imageUrl;
        this.meshAddress = meshAddress;
        this.isOpenSwitch = isOpenSwitch;
        this.powerValue = powerValue;
        this.powerLatestSamplingTime = powerLatestSamplingTime;
        this.lightDeviceGroupId = lightDeviceGroupId;
    }

    public LightData() {
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Any change to one method
     * must be matched in the other.
     */
    protected LightData(Parcel in) {
        // readValue is used with writeValue for the boxed fields, so a null id, power value,
        // timestamp or group id comes back as null.
        id = (Long) in.readValue(Long.class.getClassLoader());
        name = in.readString();
        macAddress = in.readString();
        lightType = in.readString();
        imageUrl = in.readString();
        meshAddress = in.readInt();
        // The boolean travels as one byte: 1 for true, 0 for false.
        isOpenSwitch = in.readByte() != 0;
        powerValue = (Integer) in.readValue(Integer.class.getClassLoader());
        powerLatestSamplingTime = (Long) in.readValue(Long.class.getClassLoader());
        lightDeviceGroupId = (Long) in.readValue(Long.class.getClassLoader());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue rather than writeLong, because id is null on a light that has not been
        // inserted.
        dest.writeValue(id);
        dest.writeString(name);
        dest.writeString(macAddress);
        dest.writeString(lightType);
        dest.writeString(imageUrl);
        dest.writeInt(meshAddress);
        dest.writeByte((byte) (isOpenSwitch ? 1 : 0));
        dest.writeValue(powerValue);
        dest.writeValue(powerLatestSamplingTime);
        dest.writeValue(lightDeviceGroupId);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel carries no file descriptors.
        return 0;
    }

    public static final Creator<LightData> CREATOR = new Creator<LightData>() {
        @Override
        public LightData createFromParcel(Parcel in) {
            return new LightData(in);
        }

        @Override
        public LightData[] newArray(int size) {
            return new LightData[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return this.name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMacAddress() {
        return this.macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getLightType() {
        return this.lightType;
    }

    public void setLightType(String lightType) {
        this.lightType = lightType;
    }

    public String getImageUrl() {
        return this.imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public int getMeshAddress() {
        return this.meshAddress;
    }

    public void setMeshAddress(int meshAddress) {
        this.meshAddress = meshAddress;
    }

    public boolean getIsOpenSwitch() {
        return this.isOpenSwitch;
    }

    public void setIsOpenSwitch(boolean isOpenSwitch) {
        this.isOpenSwitch = isOpenSwitch;
    }

    public Integer getPowerValue() {
        return this.powerValue;
    }

    public void setPowerValue(Integer powerValue) {
        this.powerValue = powerValue;
    }

    public Long getPowerLatestSamplingTime() {
        return this.powerLatestSamplingTime;
    }

    public void setPowerLatestSamplingTime(Long powerLatestSamplingTime) {
        this.powerLatestSamplingTime = powerLatestSamplingTime;
    }

    public Long getLightDeviceGroupId() {
        return this.lightDeviceGroupId;
    }

    public void setLightDeviceGroupId(Long lightDeviceGroupId) {
        this.lightDeviceGroupId = lightDeviceGroupId;
    }

    /**
     * To-one relationship, resolved on first access and again whenever lightDeviceGroupId has
     * changed since. A light that was never loaded or stored through a session throws.
     */
    public LightGroupData getLightDeviceGroup() {
        Long __key = this.lightDeviceGroupId;
        // Example: if the group for key 3 is cached and lightDeviceGroupId is still 3, the cached
        // group is returned without touching the session. After the id changes to 5, the group is
        // loaded again. A null key never counts as resolved, so every call with a null id goes
        // back to the session.
        if (lightDeviceGroup__resolvedKey == null || !lightDeviceGroup__resolvedKey.equals(__key)) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightGroupDataDao targetDao = daoSession.getLightGroupDataDao();
            // When no group row has this id, the result is null, and that null is cached for the
            // key.
            LightGroupData lightDeviceGroupNew = targetDao.load(__key);
            // The lock makes the group and its key change together. The load itself runs outside
            // the lock, so two threads can both query, and the later one's result is the one kept.
            synchronized (this) {
                lightDeviceGroup = lightDeviceGroupNew;
                lightDeviceGroup__resolvedKey = __key;
            }
        }
        return lightDeviceGroup;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Without this call, any lookup of an unresolved group throws DaoException.
        this.daoSession = daoSession;
    }
}
