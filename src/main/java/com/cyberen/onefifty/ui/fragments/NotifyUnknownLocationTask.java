package com.cyberen.onefifty.ui.fragments;

class NotifyUnknownLocationTask implements com.a.a.e {

    final LocationLookupTask task;

    NotifyUnknownLocationTask(LocationLookupTask task) {
        this.task = task;
    }

    @Override
    public void a() {
        // Same fallback text as the lookup itself uses.
        task.callback.onLocationResolved("Unknown Location");
    }
}
