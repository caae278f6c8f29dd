package app.provider

import di2.ActivityProvider
import tracking.ActivityTracker

// Holds the activity the app shows: told it, and gives it out
internal interface ActivityHolder : ActivityProvider, ActivityTracker
