package app.remote.api

// The account calls through the JSON that writes nulls out: the login, and the deletes that send
// {"data": null}.
interface ExplicitNullsApiService : AccountApi, YardApi
