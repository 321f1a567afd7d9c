package com.cyberen.onefifty.ui.fragments;

class NotifyLocationTask implements com.a.a.e {

    final LocationLookupTask task;
    final String name;

    NotifyLocationTask(LocationLookupTask locationLookupTask, String name) {
        task = locationLookupTask;
        this.name = name;
    }

    @Override
    public void a() {
        // name is never null or blank here.
        task.callback.onLocationResolved(name);
    }
}
