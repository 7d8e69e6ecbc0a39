-- Readable source of clean.iso (a 7z archive holding clean.db, this script run through sqlite3).
-- Rebuild: build-tools/clean-iso.sh
-- pkg.pkgid  = first 8 bytes of MD5(packageName + "booster"), big-endian, signed
-- dirmd5.md5 = hex MD5(lowercase(name) + "booster") of the first one or two folder names
-- pathdata.dir = "<dirmd5 id>+<dirmd5 id>+sub/dirs" or "<dirmd5 id>++sub/dirs" (names below the hashed ones in lower case),
--   optionally "//regex" per level below; pathtype 101 = the folder itself (recursive size)
-- langnamedesc "en:<query_abbrev id>" names the rule in the result list
CREATE TABLE pkg (_id INTEGER PRIMARY KEY, pkgid INTEGER NOT NULL);
CREATE TABLE pathdata (_id INTEGER PRIMARY KEY, dir TEXT NOT NULL);
CREATE TABLE dirmd5 (_id INTEGER PRIMARY KEY, md5 TEXT NOT NULL);
CREATE TABLE query_abbrev (_id INTEGER PRIMARY KEY, abbrev TEXT NOT NULL);
CREATE TABLE pathinfo (_id INTEGER PRIMARY KEY, pathid INTEGER NOT NULL, pathtype INTEGER NOT NULL,
  path INTEGER NOT NULL, cleantype INTEGER NOT NULL, cleanlevel INTEGER NOT NULL, cleanadv INTEGER NOT NULL,
  cleanpro INTEGER NOT NULL, langnamedesc TEXT, pkgid INTEGER NOT NULL);

INSERT INTO pkg VALUES (1, -33611194378939781);    -- com.facebook.katana
INSERT INTO pkg VALUES (2, -5890515316320021433);  -- com.tencent.mm
INSERT INTO pkg VALUES (3, 8941687024805320074);   -- com.spotify.music
INSERT INTO pkg VALUES (4, 2269344336379408418);   -- com.whatsapp

INSERT INTO dirmd5 VALUES (1, '616d76afa94b55a4fe79340107dbd04a'); -- android
INSERT INTO dirmd5 VALUES (2, '5ceb83b4a0b00252fb8c58b34e2768e2'); -- data
INSERT INTO dirmd5 VALUES (3, 'a102089eef745148060532a6cbcf03f8'); -- tencent
INSERT INTO dirmd5 VALUES (4, 'ffcec517eb76b6596da818365f06c9de'); -- media
INSERT INTO dirmd5 VALUES (5, 'a862d66abfc949f8b1dce0baa103bcb7'); -- whatsapp

INSERT INTO pathdata VALUES (1, '1+2+com.facebook.katana/files/video-cache');
INSERT INTO pathdata VALUES (2, '3++micromsg/xlog');
INSERT INTO pathdata VALUES (3, '1+2+com.spotify.music/files/spotifycache');
-- WhatsApp: Android/media/com.whatsapp/WhatsApp (Android 11+) and the older WhatsApp/ folder at the storage root
INSERT INTO pathdata VALUES (4, '1+4+com.whatsapp/whatsapp/.thumbs');
INSERT INTO pathdata VALUES (5, '1+4+com.whatsapp/whatsapp/media/whatsapp video notes');
INSERT INTO pathdata VALUES (6, '1+4+com.whatsapp/whatsapp/media/whatsapp images');
INSERT INTO pathdata VALUES (7, '1+4+com.whatsapp/whatsapp/media/whatsapp video');
INSERT INTO pathdata VALUES (8, '1+4+com.whatsapp/whatsapp/media/whatsapp documents');
INSERT INTO pathdata VALUES (9, '5+4+whatsapp images');
INSERT INTO pathdata VALUES (10, '5+4+whatsapp video');

INSERT INTO query_abbrev VALUES (1, 'Video cache');
INSERT INTO query_abbrev VALUES (2, 'Log files');
INSERT INTO query_abbrev VALUES (3, 'Music cache');
INSERT INTO query_abbrev VALUES (4, 'Thumbnails');
INSERT INTO query_abbrev VALUES (5, 'Video Messages');
INSERT INTO query_abbrev VALUES (6, 'WhatsApp Images');
INSERT INTO query_abbrev VALUES (7, 'WhatsApp Video');
INSERT INTO query_abbrev VALUES (8, 'WhatsApp Documents');

INSERT INTO pathinfo VALUES (1, 1001, 101, 1, 1, 1, 0, 1, 'en:1', 1);
INSERT INTO pathinfo VALUES (2, 1002, 101, 2, 1, 1, 0, 1, 'en:2', 2);
INSERT INTO pathinfo VALUES (3, 1003, 101, 3, 1, 1, 0, 1, 'en:3', 3);
-- WhatsApp: cleanpro 1 = cache (Thumbnails, Video Messages), 133 = received images, 129 = received videos,
-- 3 = other received files (WhatsPelnoTiaRule sorts them into CACHE_IMG/CACHE_VIDEO/FILE_IMG/FILE_VIDEO/FILE_OTHER)
INSERT INTO pathinfo VALUES (4, 1004, 101, 4, 1, 1, 0, 1, 'en:4', 4);
INSERT INTO pathinfo VALUES (5, 1005, 101, 5, 1, 1, 0, 1, 'en:5', 4);
INSERT INTO pathinfo VALUES (6, 1006, 101, 6, 1, 1, 0, 133, 'en:6', 4);
INSERT INTO pathinfo VALUES (7, 1007, 101, 7, 1, 1, 0, 129, 'en:7', 4);
INSERT INTO pathinfo VALUES (8, 1008, 101, 8, 1, 1, 0, 3, 'en:8', 4);
INSERT INTO pathinfo VALUES (9, 1009, 101, 9, 1, 1, 0, 133, 'en:6', 4);
INSERT INTO pathinfo VALUES (10, 1010, 101, 10, 1, 1, 0, 129, 'en:7', 4);
