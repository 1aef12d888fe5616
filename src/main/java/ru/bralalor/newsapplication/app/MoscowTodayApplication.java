/*
 * onCreate runs before any activity, so it sets the static instance first for getInstance. It then
 * initialises both Retrofit clients and registers the DBFlow database with its two table adapters.
 */
package ru.bralalor.newsapplication.app;

import android.app.Application;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;

import ru.bralalor.newsapplication.repository.dataBase.DataBase;
import ru.bralalor.newsapplication.repository.dataBase.PublicationDB_Table;
import ru.bralalor.newsapplication.repository.dataBase.StructuredPublicationDB_Table;
import ru.bralalor.newsapplication.repository.server.RetrofitForMyApp;

/**
 * Starts the server clients and the favourites database, and keeps the instance for code without
 * a context of its own.
 */
public class MoscowTodayApplication extends Application {
    /**
     * Stays null until onCreate runs, and getInstance returns it as it is.
     */
    private static MoscowTodayApplication instance;

    public static MoscowTodayApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        RetrofitForMyApp.init();
        RetrofitForMyApp.initForYouTube();

        // Both model adapters are added to the definition before FlowManager.init registers it.
        DatabaseDefinition dataBase = new DatabaseDefinition(this, DataBase.class);
        dataBase.addModelAdapter(new PublicationDB_Table(dataBase));
        dataBase.addModelAdapter(new StructuredPublicationDB_Table(dataBase));
        FlowManager.init(dataBase);
    }
}
