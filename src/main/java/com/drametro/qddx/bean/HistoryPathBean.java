/*
 * Keeps one device track on the phone and passes it between screens. greenDAO stores each field as
 * a column and turns the two lists into text through the nested converters: the path as "lat,lng"
 * pairs, the stops as a JSON array. The same object is flattened by writeToParcel and rebuilt by
 * the Parcel constructor, which must read the fields in exactly the order they were written. A
 * null id lets the database assign the key on insert.
 */
package com.drametro.qddx.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.amap.api.maps.model.LatLng;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.greenrobot.greendao.annotation.Convert;
import org.greenrobot.greendao.annotation.Entity;
import org.greenrobot.greendao.annotation.Id;
import org.greenrobot.greendao.converter.PropertyConverter;

import java.util.ArrayList;
import java.util.List;

/**
 * A device track saved on the phone (greenDAO entity, table of HistoryPathBeanDao): the device, its
 * start and end times ("yyyyMMddHHmm00"), the path, the stops and the name of the map picture in
 * the app's files. Parcelable: the detail screen gets it as an extra.
 */
@Entity
public class HistoryPathBean implements Parcelable {
    /**
     * An autoincrement key on a nullable Long: a row inserted with a null id gets the next key
     * from the database.
     */
    @Id(autoincrement = true)
    private Long id;
    private String startTime;
    private String endTime;
    private String deviceId;
    private String deviceName;
    @Convert(converter = LatLngListConverter.class, columnType = String.class)
    private List<LatLng> pathList;
    @Convert(converter = StopListConverter.class, columnType = String.class)
    private List<PathStopPoint> stopList;
    private String picName;

    /**
     * Builds a track that is not yet saved; id and picName start null.
     */
    public HistoryPathBean(String startTime, String endTime, String deviceId, String deviceName,
                           List<LatLng> pathList, List<PathStopPoint> stopList) {
        this(null, startTime, endTime, deviceId, deviceName, pathList, stopList, null);
    }

    /** Every column, as the DAO reads a row. */
    public HistoryPathBean(Long id, String startTime, String endTime, String deviceId, String deviceName,
                           List<LatLng> pathList, List<PathStopPoint> stopList, String picName) {
        this.id = id;
        this.startTime = startTime;
        this.endTime = endTime;
        this.deviceId = deviceId;
        this.deviceName = deviceName;
        this.pathList = pathList;
        this.stopList = stopList;
        this.picName = picName;
    }

    /**
     * Leaves every field null.
     */
    public HistoryPathBean() {
    }

    public Long getId() { return id; }
    public void setId(Long id) { this.id = id; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public String getDeviceId() { return deviceId; }
    public void setDeviceId(String deviceId) { this.deviceId = deviceId; }
    public String getDeviceName() { return deviceName; }
    public void setDeviceName(String deviceName) { this.deviceName = deviceName; }
    public List<LatLng> getPathList() { return pathList; }
    public void setPathList(List<LatLng> pathList) { this.pathList = pathList; }
    public List<PathStopPoint> getStopList() { return stopList; }
    public void setStopList(List<PathStopPoint> stopList) { this.stopList = stopList; }
    public String getPicName() { return picName; }
    public void setPicName(String picName) { this.picName = picName; }

    /**
     * Mirrors writeToParcel field by field. A size of -1 leaves pathList null, so a null path and
     * an empty path come back distinct; a path of two points is read as 2, then lat1, lng1, lat2,
     * lng2.
     */
    protected HistoryPathBean(Parcel in) {
        // readValue keeps a null id null, which a plain readLong could not.
        id = (Long) in.readValue(Long.class.getClassLoader());
        startTime = in.readString();
        endTime = in.readString();
        deviceId = in.readString();
        deviceName = in.readString();
        int size = in.readInt();
        if (size >= 0) {
            pathList = new ArrayList<>(size);
            for (int i = 0; i < size; i++) {
                // Java evaluates the arguments left to right, so the first double read becomes the
                // latitude, matching the write order.
                pathList.add(new LatLng(in.readDouble(), in.readDouble()));
            }
        }
        // createTypedArrayList gives null when writeTypedList wrote a null list, so a null stop
        // list stays null.
        stopList = in.createTypedArrayList(PathStopPoint.CREATOR);
        picName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeValue tags the value with its type, so a null id can be written and read back as
        // null.
        dest.writeValue(id);
        dest.writeString(startTime);
        dest.writeString(endTime);
        dest.writeString(deviceId);
        dest.writeString(deviceName);
        // The path as its size (-1 for null) and then latitude, longitude of each point.
        dest.writeInt(pathList == null ? -1 : pathList.size());
        if (pathList != null) {
            for (LatLng latLng : pathList) {
                dest.writeDouble(latLng.latitude);
                dest.writeDouble(latLng.longitude);
            }
        }
        // Each stop is written by its own writeToParcel; the read side must use
        // PathStopPoint.CREATOR to match.
        dest.writeTypedList(stopList);
        dest.writeString(picName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<HistoryPathBean> CREATOR = new Creator<HistoryPathBean>() {
        @Override
        public HistoryPathBean createFromParcel(Parcel in) {
            return new HistoryPathBean(in);
        }

        @Override
        public HistoryPathBean[] newArray(int size) {
            return new HistoryPathBean[size];
        }
    };

    /** Stores the path as "lat,lng" pairs joined by ";". */
    public static class LatLngListConverter implements PropertyConverter<List<LatLng>, String> {
        @Override
        public List<LatLng> convertToEntityProperty(String databaseValue) {
            // A null column gives a null list, not an empty one.
            if (databaseValue == null) return null;
            List<LatLng> list = new ArrayList<>();
            // Example: "30.1,120.2;30.3,120.4" splits into two pairs and gives two points. A pair
            // without exactly two parts is skipped, but a part that is not a number makes
            // parseDouble throw.
            for (String pair : databaseValue.split(";")) {
                String[] parts = pair.split(",");
                if (parts.length == 2) {
                    list.add(new LatLng(Double.parseDouble(parts[0]), Double.parseDouble(parts[1])));
                }
            }
            return list;
        }

        @Override
        public String convertToDatabaseValue(List<LatLng> entityProperty) {
            if (entityProperty == null) return null;
            StringBuilder builder = new StringBuilder();
            for (LatLng latLng : entityProperty) {
                // The separator goes before every point but the first, so no trailing ';' is
                // stored and no empty pair appears on reading.
                if (builder.length() > 0) builder.append(';');
                // Double.toString, used by append, gives a text that parseDouble reads back to the
                // same double, so a path survives the round trip unchanged.
                builder.append(latLng.latitude).append(',').append(latLng.longitude);
            }
            return builder.toString();
        }
    }

    /** Stores the stops as JSON. */
    public static class StopListConverter implements PropertyConverter<List<PathStopPoint>, String> {
        @Override
        public List<PathStopPoint> convertToEntityProperty(String databaseValue) {
            if (databaseValue == null) return null;
            // The TypeToken carries the generic element type, so Gson builds PathStopPoint objects
            // instead of maps, filling their fields directly, latitude and longitude doubles
            // included.
            return new Gson().fromJson(databaseValue, new TypeToken<List<PathStopPoint>>() {
            }.getType());
        }

        @Override
        public String convertToDatabaseValue(List<PathStopPoint> entityProperty) {
            // A null list is stored as a null column, which convertToEntityProperty turns back
            // into null.
            return entityProperty == null ? null : new Gson().toJson(entityProperty);
        }
    }
}
