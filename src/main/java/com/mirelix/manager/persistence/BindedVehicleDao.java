/*
 * Maps BindedVehicle objects to rows of the BINDED_VEHICLE SQLite table for greenDAO's
 * AbstractDao, which calls these methods when it inserts, updates, loads and queries. Properties
 * fixes each column's ordinal, Java type and column name. createTable lays the columns out in that
 * same order, bindValues writes them to statement positions ordinal + 1, and both readEntity
 * overloads read cursor index offset + ordinal. These four orders must stay in step: a column
 * added or moved in one place but not the others shifts every later value into the wrong field.
 * The _id column is the key, and updateKeyAfterInsert copies the row id that SQLite assigns back
 * into the entity.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for BindedVehicle rows, in the form of DynamicDao.
 */
public class BindedVehicleDao extends AbstractDao<BindedVehicle, Long> {

    /**
     * The SQL statements below spell the table name out again rather than reading this constant,
     * so renaming the table means changing every copy.
     */
    public static final String TABLENAME = "BINDED_VEHICLE";

    /**
     * Properties of entity BindedVehicle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * The true flag marks Id as the primary key; its column _id is declared INTEGER PRIMARY
         * KEY, so SQLite treats it as the row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property UserId = new Property(1, Long.class, "userId", false, "USER_ID");
        public final static Property Mcuid = new Property(2, String.class, "mcuid", false, "MCUID");
        public final static Property Vin = new Property(3, String.class, "vin", false, "VIN");
        public final static Property Iccid = new Property(4, String.class, "iccid", false, "ICCID");
        public final static Property Imsi = new Property(5, String.class, "imsi", false, "IMSI");
        public final static Property Imei = new Property(6, String.class, "imei", false, "IMEI");
        public final static Property Dealer_id = new Property(7, String.class, "dealer_id", false, "DEALER_ID");
        public final static Property Hard_ware_code = new Property(8, String.class, "hard_ware_code", false, "HARD_WARE_CODE");
        public final static Property Soft_ware_code = new Property(9, String.class, "soft_ware_code", false, "SOFT_WARE_CODE");
        public final static Property Vproto = new Property(10, String.class, "vproto", false, "VPROTO");
        public final static Property Terminal_id = new Property(11, Long.class, "terminal_id", false, "TERMINAL_ID");
        public final static Property Seeds = new Property(12, String.class, "seeds", false, "SEEDS");
        public final static Property Password = new Property(13, String.class, "password", false, "PASSWORD");
        /**
         * Vincpy is a Long but Imeicpy below is an Integer; bindValues widens Imeicpy to long for
         * bindLong, and readEntity reads it back with getInt, as a 32-bit int.
         */
        public final static Property Vincpy = new Property(14, Long.class, "vincpy", false, "VINCPY");
        public final static Property Imeicpy = new Property(15, Integer.class, "imeicpy", false, "IMEICPY");
        public final static Property Do_time = new Property(16, Long.class, "do_time", false, "DO_TIME");
        public final static Property Machine_status = new Property(17, String.class, "machine_status", false, "MACHINE_STATUS");
        public final static Property Machine_type = new Property(18, String.class, "machine_type", false, "MACHINE_TYPE");
        public final static Property Machine_kind = new Property(19, String.class, "machine_kind", false, "MACHINE_KIND");
    };

    /**
     * Builds the DAO without a session; DaoSession uses the two-argument form below instead.
     */
    public BindedVehicleDao(DaoConfig config) {
        super(config);
    }

    /**
     * Ties the DAO to its session, as DaoSession's constructor does for each entity class it
     * registers.
     */
    public BindedVehicleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true the statement reads CREATE TABLE IF NOT EXISTS 'BINDED_VEHICLE'
        // (...), so a database that already has the table is left as it is instead of raising an
        // SQL error.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Columns are declared in Properties ordinal order, and only _id has a constraint, so
        // every other column accepts NULL and repeated values.
        db.execSQL("CREATE TABLE " + constraint + "'BINDED_VEHICLE' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'USER_ID' INTEGER," + // 1: userId
                "'MCUID' TEXT," + // 2: mcuid
                "'VIN' TEXT," + // 3: vin
                "'ICCID' TEXT," + // 4: iccid
                "'IMSI' TEXT," + // 5: imsi
                "'IMEI' TEXT," + // 6: imei
                "'DEALER_ID' TEXT," + // 7: dealer_id
                "'HARD_WARE_CODE' TEXT," + // 8: hard_ware_code
                "'SOFT_WARE_CODE' TEXT," + // 9: soft_ware_code
                "'VPROTO' TEXT," + // 10: vproto
                "'TERMINAL_ID' INTEGER," + // 11: terminal_id
                "'SEEDS' TEXT," + // 12: seeds
                "'PASSWORD' TEXT," + // 13: password
                "'VINCPY' INTEGER," + // 14: vincpy
                "'IMEICPY' INTEGER," + // 15: imeicpy
                "'DO_TIME' INTEGER," + // 16: do_time
                "'MACHINE_STATUS' TEXT," + // 17: machine_status
                "'MACHINE_TYPE' TEXT," + // 18: machine_type
                "'MACHINE_KIND' TEXT);"); // 19: machine_kind
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a table that is not there raises an SQL error; with true
        // the call does nothing in that case.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'BINDED_VEHICLE'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, BindedVehicle entity) {
        // greenDAO reuses compiled statements, so the bindings left by the previous entity are
        // cleared first; a position skipped below because its field is null then stays unbound and
        // SQLite stores NULL there.
        stmt.clearBindings();

        Long id = entity.getId();
        // A null id leaves position 1 as NULL, so SQLite picks a new row id on insert, and
        // updateKeyAfterInsert then copies that id back.
        if (id != null) {
            stmt.bindLong(1, id);
        }

        Long userId = entity.getUserId();
        if (userId != null) {
            stmt.bindLong(2, userId);
        }

        String mcuid = entity.getMcuid();
        if (mcuid != null) {
            stmt.bindString(3, mcuid);
        }

        String vin = entity.getVin();
        // Example: vin has ordinal 3, so it binds at position 4 here and is read from cursor index
        // offset + 3.
        if (vin != null) {
            stmt.bindString(4, vin);
        }

        String iccid = entity.getIccid();
        if (iccid != null) {
            stmt.bindString(5, iccid);
        }

        String imsi = entity.getImsi();
        if (imsi != null) {
            stmt.bindString(6, imsi);
        }

        String imei = entity.getImei();
        if (imei != null) {
            stmt.bindString(7, imei);
        }

        String dealer_id = entity.getDealer_id();
        if (dealer_id != null) {
            stmt.bindString(8, dealer_id);
        }

        String hard_ware_code = entity.getHard_ware_code();
        if (hard_ware_code != null) {
            stmt.bindString(9, hard_ware_code);
        }

        String soft_ware_code = entity.getSoft_ware_code();
        if (soft_ware_code != null) {
            stmt.bindString(10, soft_ware_code);
        }

        String vproto = entity.getVproto();
        if (vproto != null) {
            stmt.bindString(11, vproto);
        }

        Long terminal_id = entity.getTerminal_id();
        if (terminal_id != null) {
            stmt.bindLong(12, terminal_id);
        }

        String seeds = entity.getSeeds();
        if (seeds != null) {
            stmt.bindString(13, seeds);
        }

        String password = entity.getPassword();
        if (password != null) {
            stmt.bindString(14, password);
        }

        Long vincpy = entity.getVincpy();
        if (vincpy != null) {
            stmt.bindLong(15, vincpy);
        }

        Integer imeicpy = entity.getImeicpy();
        if (imeicpy != null) {
            // bindLong takes a long, so the Integer is unboxed and widened before binding.
            stmt.bindLong(16, imeicpy);
        }

        Long do_time = entity.getDo_time();
        if (do_time != null) {
            stmt.bindLong(17, do_time);
        }

        String machine_status = entity.getMachine_status();
        if (machine_status != null) {
            stmt.bindString(18, machine_status);
        }

        String machine_type = entity.getMachine_type();
        if (machine_type != null) {
            stmt.bindString(19, machine_type);
        }

        String machine_kind = entity.getMachine_kind();
        if (machine_kind != null) {
            stmt.bindString(20, machine_kind);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads only the key column, the first of the entity's columns; a NULL there yields null.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public BindedVehicle readEntity(Cursor cursor, int offset) {
        // Builds a new entity from one row. Offset is added to every index so the 20 columns can
        // start part-way through a wider cursor; at offset 5, for example, vin comes from index 8.
        // Each isNull check keeps a SQL NULL as Java null rather than the number the typed getter
        // would return.
        return new BindedVehicle( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1), // userId
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // mcuid
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // vin
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // iccid
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // imsi
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // imei
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // dealer_id
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // hard_ware_code
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // soft_ware_code
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // vproto
            cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11), // terminal_id
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // seeds
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // password
            cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14), // vincpy
            cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15), // imeicpy
            cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16), // do_time
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17), // machine_status
            cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18), // machine_type
            cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19) // machine_kind
        );
    }

    @Override
    public void readEntity(Cursor cursor, BindedVehicle entity, int offset) {
        // Refills an existing entity in place through its setters, in the same column order as the
        // constructor form; every field is overwritten, with null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setUserId(cursor.isNull(offset + 1) ? null : cursor.getLong(offset + 1));
        entity.setMcuid(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setVin(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setIccid(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setImsi(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setImei(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setDealer_id(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setHard_ware_code(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setSoft_ware_code(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setVproto(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setTerminal_id(cursor.isNull(offset + 11) ? null : cursor.getLong(offset + 11));
        entity.setSeeds(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setPassword(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setVincpy(cursor.isNull(offset + 14) ? null : cursor.getLong(offset + 14));
        entity.setImeicpy(cursor.isNull(offset + 15) ? null : cursor.getInt(offset + 15));
        entity.setDo_time(cursor.isNull(offset + 16) ? null : cursor.getLong(offset + 16));
        entity.setMachine_status(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
        entity.setMachine_type(cursor.isNull(offset + 18) ? null : cursor.getString(offset + 18));
        entity.setMachine_kind(cursor.isNull(offset + 19) ? null : cursor.getString(offset + 19));
    }

    @Override
    protected Long updateKeyAfterInsert(BindedVehicle entity, long rowId) {
        // Called after an insert with the row id SQLite assigned; storing it gives the entity the
        // key it was saved under, and the same value is returned as that key.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(BindedVehicle entity) {
        // A null entity gives a null key instead of an exception, and an entity that has no id yet
        // also gives null.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true tells AbstractDao that entities can be changed in place, which the
        // setter-based readEntity and updateKeyAfterInsert both do.
        return true;
    }
}
