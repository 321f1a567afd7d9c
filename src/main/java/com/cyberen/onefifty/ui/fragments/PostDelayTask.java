package com.cyberen.onefifty.ui.fragments;

class PostDelayTask implements com.a.a.e {

    final DelayedTask task;

    PostDelayTask(DelayedTask delayedTask) {
        task = delayedTask;
    }

    @Override
    public void a() {
        // Each run starts a new share request, so running it twice sends twice.
        task.post.execute(new ResultCallback(this));
    }
}
