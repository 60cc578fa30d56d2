/*
 * Holds one stored group of lights and passes it between screens as a Parcelable. The Parcel
 * constructor and writeToParcel must match field for field. Here the parcel also carries the
 * group's lights, fetched through getLights. Writing therefore needs either an attached session or
 * a list that is already resolved, and a detached group with no list throws. The lights in a copy
 * read back from a Parcel are themselves detached LightData copies.
 */
package com.britezo.zeniko.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.britezo.zeniko.greendao.DaoSession;
import com.britezo.zeniko.greendao.LightDataDao;

import org.greenrobot.greendao.DaoException;

import java.util.List;

/**
 * A group of lights, stored in LIGHT_GROUP_DATA. Its lights are the LightData rows whose
 * lightDeviceGroupId equals this id. The parcel carries the lights, so a group read back from an
 * Intent still lists them without a session.
 */
public class LightGroupData implements Parcelable {
    public Long id;
    public String groupName;
    /**
     * 组的mesh地址
     */
    public int meshAddress;
    public boolean isOpenSwitch;
    public int groupNum;
    /**
     * 标签颜色 "背景色,文字色"
     */
    public String groupLabelColor;

    /**
     * Null means not yet fetched. Once it is set, getLights never queries again.
     */
    private List<LightData> lights;

    /** Used to resolve relations */
    private transient DaoSession daoSession;

    public LightGroupData(Long id, String groupName, int meshAddress, boolean isOpenSwitch,
            int groupNum, String groupLabelColor) {
        this.id = id;
        this.groupName = groupName;
        this.meshAddress = meshAddress;
        this.isOpenSwitch = isOpenSwitch;
        this.groupNum = groupNum;
        this.groupLabelColor = groupLabelColor;
    }

    public LightGroupData() {
    }

    /**
     * Same order as writeToParcel. The light list is read last because it is written last.
     */
    protected LightGroupData(Parcel in) {
        id = (Long) in.readValue(Long.class.getClassLoader());
        groupName = in.readString();
        meshAddress = in.readInt();
        isOpenSwitch = in.readByte() != 0;
        groupNum = in.readInt();
        groupLabelColor = in.readString();
        // Filling lights here lets getLights on the copy return this list without needing a
        // session.
        lights = in.createTypedArrayList(LightData.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(id);
        dest.writeString(groupName);
        dest.writeInt(meshAddress);
        dest.writeByte((byte) (isOpenSwitch ? 1 : 0));
        dest.writeInt(groupNum);
        dest.writeString(groupLabelColor);
        // Uses getLights rather than the field, so an attached group whose lights were never read
        // gets queried before it is written.
        dest.writeTypedList(getLights());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<LightGroupData> CREATOR = new Creator<LightGroupData>() {
        @Override
        public LightGroupData createFromParcel(Parcel in) {
            return new LightGroupData(in);
        }

        @Override
        public LightGroupData[] newArray(int size) {
            return new LightGroupData[size];
        }
    };

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getGroupName() {
        return this.groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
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

    public int getGroupNum() {
        return this.groupNum;
    }

    public void setGroupNum(int groupNum) {
        this.groupNum = groupNum;
    }

    public String getGroupLabelColor() {
        return this.groupLabelColor;
    }

    public void setGroupLabelColor(String groupLabelColor) {
        this.groupLabelColor = groupLabelColor;
    }

    /**
     * To-many relationship, resolved on first access and then kept: later changes to the lights'
     * lightDeviceGroupId show here only on a group loaded again after DbManager.updateSession().
     */
    public List<LightData> getLights() {
        if (lights == null) {
            final DaoSession daoSession = this.daoSession;
            if (daoSession == null) {
                throw new DaoException("Entity is detached from DAO context");
            }
            LightDataDao targetDao = daoSession.getLightDataDao();
            // Selects the LightData rows whose lightDeviceGroupId equals this group's id. A null
            // id is passed through as it is.
            List<LightData> lightsNew = targetDao._queryLightGroupData_Lights(id);
            synchronized (this) {
                // Checks again under the lock. If another thread stored its list first, that list
                // wins and this result is dropped, so every caller shares one list object.
                if (lights == null) {
                    lights = lightsNew;
                }
            }
        }
        return lights;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        this.daoSession = daoSession;
    }
}
