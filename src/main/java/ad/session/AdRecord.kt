package ad.session

import app.model.Record

// The ad adapters describe their events with ad-report names; the event log stores them
// in the fields of Record. This copy() takes those names and puts each into its field:
// id = request id, name = placement, url = resolved placement, path = ad unit id,
// label = platform, author = format label, size = load duration, count = status code,
// category = message, rank = result code, region = error message, language = adapter
// or network, genre = response/source id, host = load info, secret = session id,
// startTime = elapsed time, endTime = time since click, updatedAt = time until hidden,
// rating = revenue, summary = format, version = precision type.
fun Record.copy(
    id: String? = null, requestId: String? = null,
    name: String? = null, placement: String? = null,
    url: String? = null, placementId: String? = null, resolvedPlacement: String? = null,
    requestPlacement: String? = null,
    path: String? = null, adUnitId: String? = null,
    label: String? = null, eventName: String? = null, networkName: String? = null,
    author: String? = null, description: String? = null, adType: String? = null, action: String? = null,
    size: Long? = null, durationMs: Long? = null, durationMillis: Long? = null, loadTimeMillis: Long? = null,
    count: Int? = null, status: Int? = null, statusCode: Int? = null,
    category: String? = null, details: String? = null, statusMessage: String? = null, message: String? = null,
    rank: Int? = null, code: Int? = null, resultCode: Int? = null,
    region: String? = null, errorMessage: String? = null, resultMessage: String? = null,
    language: String? = null, mediationAdapter: String? = null, adapterClassName: String? = null,
    genre: String? = null, responseId: String? = null, responseAdUnitId: String? = null,
    reportedAdUnitId: String? = null, tag: String? = null,
    host: String? = null, loadInfo: String? = null,
    secret: String? = null, sessionId: String? = null,
    startTime: Long? = null, elapsedMillis: Long? = null, elapsedMs: Long? = null,
    clickElapsedMs: Long? = null, clickAgeMillis: Long? = null, clickedAt: Long? = null,
    hideElapsedMs: Long? = null, closedAt: Long? = null,
    rating: Double? = null, revenue: Double? = null,
    summary: String? = null, format: String? = null, adFormat: String? = null,
    version: Int? = null, precisionType: Int? = null,
    event: String? = null, duration: Long? = null, networkAdUnitId: String? = null,
    slot: String? = null, source: String? = null, state: Int? = null,
): Record = Record(
    id = id ?: requestId ?: this.id,
    name = name ?: placement ?: this.name,
    url = url ?: placementId ?: resolvedPlacement ?: requestPlacement ?: slot ?: this.url,
    path = path ?: adUnitId ?: this.path,
    label = label ?: eventName ?: (if (mediationAdapter != null) networkName else null) ?: this.label,
    author = author ?: description ?: adType ?: action ?: event ?: this.author,
    size = size ?: durationMs ?: durationMillis ?: loadTimeMillis ?: duration ?: this.size,
    count = status ?: statusCode ?: count ?: this.count,
    category = category ?: details ?: statusMessage ?: message ?: this.category,
    rank = rank ?: code ?: resultCode ?: this.rank,
    region = region ?: errorMessage ?: resultMessage ?: this.region,
    language = language ?: mediationAdapter ?: adapterClassName ?: networkName ?: this.language,
    genre = genre ?: responseId ?: responseAdUnitId ?: reportedAdUnitId ?: tag ?: networkAdUnitId ?: this.genre,
    host = host ?: loadInfo ?: source ?: this.host,
    secret = secret ?: sessionId ?: this.secret,
    startTime = startTime ?: elapsedMillis ?: elapsedMs ?: this.startTime,
    endTime = clickElapsedMs ?: clickAgeMillis ?: clickedAt ?: this.endTime,
    updatedAt = hideElapsedMs ?: closedAt ?: this.updatedAt,
    status = state?.toString() ?: this.status,
    rating = rating ?: revenue ?: this.rating,
    summary = summary ?: format ?: adFormat ?: this.summary,
    version = version ?: precisionType ?: this.version,
)

val Record.placementId: String get() = url
val Record.message: String get() = category
val Record.revenue: Double get() = rating
val Record.format: String get() = summary
val Record.adFormat: String get() = summary
val Record.precisionType: Int get() = version
val Record.elapsedMillis: Long get() = startTime
val Record.elapsedMs: Long get() = startTime
val Record.clickedAt: Long get() = endTime
val Record.clickElapsedMs: Long get() = endTime
