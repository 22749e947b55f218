/*
 * Maps JPushMessage to the JPUSH_MESSAGE table for greenDAO. createTable and dropTable manage the
 * schema. bindValues writes entity fields into 1-based statement parameters in column order,
 * readEntity reads them back from a cursor starting at an offset, and the key methods tie the
 * autoincrement _id to the entity id. Properties lists the same ten columns with 0-based ordinals,
 * so the column order must match in createTable, both bindValues, both readEntity and Properties.
 */
package com.pridenix.gen;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import com.pridenix.ningxia.bean.JPushMessage;

import java.util.Date;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class JPushMessageDao extends AbstractDao<JPushMessage, Long>{

    /**
     * Must match the quoted table name used in createTable and dropTable.
     */
    public static final String TABLENAME = "JPUSH_MESSAGE";

    public JPushMessageDao(DaoConfig config) {
        super(config);
    }

    public JPushMessageDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the SQL becomes CREATE TABLE IF NOT EXISTS, so calling it on an
        // existing table does not fail.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        db.execSQL("CREATE TABLE " + constraint + "\"JPUSH_MESSAGE\" (" +
                "\"_id\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NOTIFICATION_ID\" INTEGER," + // 1: notification_id
                "\"ORDER_ID\" TEXT," + // 2: order_id
                "\"CREAT_TIME\" TEXT," + // 3: creat_time
                "\"TIMES\" INTEGER," + // 4: times
                "\"DIS\" TEXT," + // 5: dis
                "\"GOODS_TYPE\" TEXT," + // 6: goods_type
                "\"EXTRAS\" TEXT," + // 7: extras
                "\"EXTRAS_TYPE\" TEXT," + // 8: extras_type
                "\"IS_CHECK\" INTEGER);"); // 9: is_check
    }

    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"JPUSH_MESSAGE\"";
        db.execSQL(sql);
    }

    /**
     * Parameter n holds the column with ordinal n-1 in Properties. A null field is left unbound
     * and is stored as NULL. A null id therefore lets AUTOINCREMENT assign one.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, JPushMessage entity) {
        // Resets every parameter to NULL, so a null field cannot keep a value bound by an earlier
        // use of this statement.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer notification_id = entity.getNotification_id();
        if (notification_id != null) {
            stmt.bindLong(2, notification_id);
        }

        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(3, order_id);
        }

        String creat_time = entity.getCreat_time();
        if (creat_time != null) {
            stmt.bindString(4, creat_time);
        }

        java.util.Date times = entity.getTimes();
        if (times != null) {
            // Stored as epoch milliseconds, so a Date of 1000 ms after the epoch is stored as
            // 1000.
            stmt.bindLong(5, times.getTime());
        }

        String dis = entity.getDis();
        if (dis != null) {
            stmt.bindString(6, dis);
        }

        String goods_type = entity.getGoods_type();
        if (goods_type != null) {
            stmt.bindString(7, goods_type);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(8, extras);
        }

        String extras_type = entity.getExtras_type();
        if (extras_type != null) {
            stmt.bindString(9, extras_type);
        }

        Boolean is_check = entity.getIs_check();
        if (is_check != null) {
            // Booleans are stored as integers: true as 1, false as 0.
            stmt.bindLong(10, is_check ? 1L: 0L);
        }
    }

    /**
     * Same binding for the platform SQLiteStatement; both copies must be changed together when
     * columns change.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, JPushMessage entity) {
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Integer notification_id = entity.getNotification_id();
        if (notification_id != null) {
            stmt.bindLong(2, notification_id);
        }

        String order_id = entity.getOrder_id();
        if (order_id != null) {
            stmt.bindString(3, order_id);
        }

        String creat_time = entity.getCreat_time();
        if (creat_time != null) {
            stmt.bindString(4, creat_time);
        }

        java.util.Date times = entity.getTimes();
        if (times != null) {
            stmt.bindLong(5, times.getTime());
        }

        String dis = entity.getDis();
        if (dis != null) {
            stmt.bindString(6, dis);
        }

        String goods_type = entity.getGoods_type();
        if (goods_type != null) {
            stmt.bindString(7, goods_type);
        }

        String extras = entity.getExtras();
        if (extras != null) {
            stmt.bindString(8, extras);
        }

        String extras_type = entity.getExtras_type();
        if (extras_type != null) {
            stmt.bindString(9, extras_type);
        }

        Boolean is_check = entity.getIs_check();
        if (is_check != null) {
            stmt.bindLong(10, is_check ? 1L: 0L);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // The key is the first column of the row segment starting at offset, or null when it is
        // NULL.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    /**
     * Offset lets this entity's columns start partway through a wider cursor row. Every column is
     * checked with isNull first, so NULL comes back as null and not as 0 or an empty string.
     * is_check is true for any nonzero value, so 1 gives true and 0 gives false. times is rebuilt
     * from epoch milliseconds.
     */
    @Override
    public JPushMessage readEntity(Cursor cursor, int offset) {
        JPushMessage entity = new JPushMessage( //
                cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
                cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1), // notification_id
                cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // order_id
                cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // creat_time
                cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)), // times
                cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // dis
                cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // goods_type
                cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // extras
                cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // extras_type
                cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0 // is_check
        );
        return entity;
    }

    /**
     * Same decoding, but it overwrites every field of an existing entity in place, including its
     * id.
     */
    @Override
    public void readEntity(Cursor cursor, JPushMessage entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setNotification_id(cursor.isNull(offset + 1) ? null : cursor.getInt(offset + 1));
        entity.setOrder_id(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setCreat_time(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setTimes(cursor.isNull(offset + 4) ? null : new java.util.Date(cursor.getLong(offset + 4)));
        entity.setDis(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setGoods_type(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setExtras(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setExtras_type(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setIs_check(cursor.isNull(offset + 9) ? null : cursor.getShort(offset + 9) != 0);
    }

    @Override
    protected final Long updateKeyAfterInsert(JPushMessage entity, long rowId) {
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(JPushMessage entity) {
        if (entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(JPushMessage entity) {
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }

    /**
     * Ordinals equal the cursor offsets in readEntity and are one less than the bind indices. Only
     * Id is marked as the primary key, and it maps to column _id.
     */
    public static class Properties{
        public final static Property Id = new Property(0, Long.class, "id",true,"_id");
        public final static Property Notification_id = new Property(1, Integer.class, "notification_id", false, "NOTIFICATION_ID");
        public final static Property Order_id = new Property(2, String.class, "order_id", false, "ORDER_ID");
        public final static Property Creat_time = new Property(3, String.class, "creat_time", false, "CREAT_TIME");
        public final static Property Times = new Property(4, java.util.Date.class, "times", false, "TIMES");
        public final static Property Dis = new Property(5, String.class, "dis", false, "DIS");
        public final static Property Goods_type = new Property(6, String.class, "goods_type", false, "GOODS_TYPE");
        public final static Property Extras = new Property(7, String.class, "extras", false, "EXTRAS");
        public final static Property Extras_type = new Property(8, String.class, "extras_type", false, "EXTRAS_TYPE");
        public final static Property Is_check = new Property(9, Boolean.class, "is_check", false, "IS_CHECK");
    }
}
