package ru.bralalor.newsapplication.repository.dataBase;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One structured part of a saved publication, linked to it by the publication's string id.
 */
public class StructuredPublicationDB extends BaseModel {

    long rowId;
    String mType;
    String mValue;
    String mPublicationId;

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public String getValue() {
        return mValue;
    }

    public void setValue(String value) {
        mValue = value;
    }

    public void setPublicationId(String publicationId) {
        mPublicationId = publicationId;
    }
}
