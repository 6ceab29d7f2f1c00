/*
 * Maps RtResourceEntity objects to the 13-column RT_RESOURCE_ENTITY table for greenDAO's
 * AbstractDao. Properties gives each column its ordinal: createTable declares the columns in that
 * order, bindValues binds ordinal n at statement position n + 1, and both readEntity forms read
 * index offset + n, so all four must be edited together. _id is the row-id key, CREATE_DATE and
 * VOTE_COUNT are INTEGER columns read as Long, and the rest are TEXT. Null fields are written as
 * NULL, and NULL columns come back as null.
 */
package com.mirelix.manager.persistence;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * Data access for RtResourceEntity rows, in the form of DynamicDao.
 */
public class RtResourceEntityDao extends AbstractDao<RtResourceEntity, Long> {

    public static final String TABLENAME = "RT_RESOURCE_ENTITY";

    /**
     * Properties of entity RtResourceEntity.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Only Id has the primary-key flag; its column _id is the SQLite row id.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        public final static Property Title = new Property(1, String.class, "title", false, "TITLE");
        public final static Property TrafficType = new Property(2, String.class, "trafficType", false, "TRAFFIC_TYPE");
        public final static Property AccountId = new Property(3, String.class, "accountId", false, "ACCOUNT_ID");
        /**
         * Apart from Id, CreateDate and VoteCount are the only Long values; the other ten
         * properties are Strings.
         */
        public final static Property CreateDate = new Property(4, Long.class, "createDate", false, "CREATE_DATE");
        /**
         * Pics, Thumbnails and the media columns each hold a single TEXT value; nothing here
         * splits or checks their contents.
         */
        public final static Property Pics = new Property(5, String.class, "pics", false, "PICS");
        public final static Property Thumbnails = new Property(6, String.class, "thumbnails", false, "THUMBNAILS");
        public final static Property Orgpicname = new Property(7, String.class, "orgpicname", false, "ORGPICNAME");
        public final static Property Audios = new Property(8, String.class, "audios", false, "AUDIOS");
        public final static Property ShortVideo = new Property(9, String.class, "shortVideo", false, "SHORT_VIDEO");
        public final static Property FullVideo = new Property(10, String.class, "fullVideo", false, "FULL_VIDEO");
        public final static Property Location = new Property(11, String.class, "location", false, "LOCATION");
        public final static Property VoteCount = new Property(12, Long.class, "voteCount", false, "VOTE_COUNT");
    };

    public RtResourceEntityDao(DaoConfig config) {
        super(config);
    }

    public RtResourceEntityDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // No column besides _id has a constraint, so rows may repeat any value and any other
        // column may be NULL.
        db.execSQL("CREATE TABLE " + constraint + "'RT_RESOURCE_ENTITY' (" + //
                "'_id' INTEGER PRIMARY KEY," + // 0: id
                "'TITLE' TEXT," + // 1: title
                "'TRAFFIC_TYPE' TEXT," + // 2: trafficType
                "'ACCOUNT_ID' TEXT," + // 3: accountId
                "'CREATE_DATE' INTEGER," + // 4: createDate
                "'PICS' TEXT," + // 5: pics
                "'THUMBNAILS' TEXT," + // 6: thumbnails
                "'ORGPICNAME' TEXT," + // 7: orgpicname
                "'AUDIOS' TEXT," + // 8: audios
                "'SHORT_VIDEO' TEXT," + // 9: shortVideo
                "'FULL_VIDEO' TEXT," + // 10: fullVideo
                "'LOCATION' TEXT," + // 11: location
                "'VOTE_COUNT' INTEGER);"); // 12: voteCount
    }

    /** Drops the underlying database table. */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists true a missing table is skipped instead of raising an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'RT_RESOURCE_ENTITY'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, RtResourceEntity entity) {
        // Clears the previous entity's values from the reused statement; fields skipped below
        // because they are null then go in as NULL.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // A null id leaves position 1 NULL, so SQLite assigns a row id on insert.
            stmt.bindLong(1, id);
        }

        String title = entity.getTitle();
        if (title != null) {
            stmt.bindString(2, title);
        }

        String trafficType = entity.getTrafficType();
        if (trafficType != null) {
            stmt.bindString(3, trafficType);
        }

        String accountId = entity.getAccountId();
        if (accountId != null) {
            stmt.bindString(4, accountId);
        }

        Long createDate = entity.getCreateDate();
        if (createDate != null) {
            // Example: createDate has ordinal 4, so it binds at position 5 here and is read from
            // cursor index offset + 4.
            stmt.bindLong(5, createDate);
        }

        String pics = entity.getPics();
        if (pics != null) {
            stmt.bindString(6, pics);
        }

        String thumbnails = entity.getThumbnails();
        if (thumbnails != null) {
            stmt.bindString(7, thumbnails);
        }

        String orgpicname = entity.getOrgpicname();
        if (orgpicname != null) {
            stmt.bindString(8, orgpicname);
        }

        String audios = entity.getAudios();
        if (audios != null) {
            stmt.bindString(9, audios);
        }

        String shortVideo = entity.getShortVideo();
        if (shortVideo != null) {
            stmt.bindString(10, shortVideo);
        }

        String fullVideo = entity.getFullVideo();
        if (fullVideo != null) {
            stmt.bindString(11, fullVideo);
        }

        String location = entity.getLocation();
        if (location != null) {
            stmt.bindString(12, location);
        }

        Long voteCount = entity.getVoteCount();
        if (voteCount != null) {
            stmt.bindLong(13, voteCount);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads just the key, from the first of the entity's columns.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    public RtResourceEntity readEntity(Cursor cursor, int offset) {
        // Builds a new entity from 13 consecutive columns starting at offset; each isNull check
        // keeps a SQL NULL as Java null.
        return new RtResourceEntity( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // title
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // trafficType
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // accountId
            cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4), // createDate
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // pics
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // thumbnails
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // orgpicname
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // audios
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // shortVideo
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // fullVideo
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // location
            cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12) // voteCount
        );
    }

    @Override
    public void readEntity(Cursor cursor, RtResourceEntity entity, int offset) {
        // Overwrites every field of an existing entity in place, in the same column order as the
        // constructor form, setting null wherever the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setTitle(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setTrafficType(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAccountId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setCreateDate(cursor.isNull(offset + 4) ? null : cursor.getLong(offset + 4));
        entity.setPics(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setThumbnails(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setOrgpicname(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setAudios(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setShortVideo(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setFullVideo(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setLocation(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setVoteCount(cursor.isNull(offset + 12) ? null : cursor.getLong(offset + 12));
    }

    @Override
    protected Long updateKeyAfterInsert(RtResourceEntity entity, long rowId) {
        // Stores the row id SQLite assigned, so the entity keeps the key it was inserted under.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    public Long getKey(RtResourceEntity entity) {
        // Returns null both for a null entity and for one not yet inserted.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets AbstractDao change entities in place, as the setter-based readEntity
        // and updateKeyAfterInsert do.
        return true;
    }
}
