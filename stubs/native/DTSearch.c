/*
 * Stand-in for the native DTSearch library and the desktop search service behind it (Windows
 * only): its index is the folder that the Java system property dtsearch.root names, searched anew
 * on every query by file name.
 */
#define _GNU_SOURCE
#include <jni.h>
#include <dirent.h>
#include <pwd.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <strings.h>
#include <sys/stat.h>
#include <time.h>

/* File extensions of the scopes FLAG_SCOPE_DOCUMENT, _MAIL, _IMAGE and _MUSIC; all others are FLAG_SCOPE_OTHER. */
static const char *EXTENSIONS[] = { ",doc,docx,odt,pdf,rtf,txt,xls,xlsx,ppt,pptx,htm,html,",
	",eml,msg,mbox,", ",bmp,gif,jpg,jpeg,png,svg,tif,tiff,", ",aac,flac,m4a,mp3,ogg,wav,wma," };

typedef struct {
	char *path;
	const char *name;
	char owner[64];
	int kind, position;
	struct stat status;
} Hit;

static Hit *hits;
static int count, capacity, sortOrder;

static char *root(JNIEnv *env) {
	jclass system = (*env)->FindClass(env, "java/lang/System");
	jmethodID getProperty = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
	jstring value = (*env)->CallStaticObjectMethod(env, system, getProperty, (*env)->NewStringUTF(env, "dtsearch.root"));
	if (value == NULL)
		return NULL;
	const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
	char *copy = strdup(chars);
	(*env)->ReleaseStringUTFChars(env, value, chars);
	return copy;
}

static int kindOf(const char *name) {
	const char *dot = strrchr(name, '.');
	char key[32];
	if (dot != NULL && strlen(dot) < sizeof(key) - 1) {
		snprintf(key, sizeof(key), ",%s,", dot + 1);
		for (int i = 0; i < 4; i++)
			if (strcasestr(EXTENSIONS[i], key) != NULL)
				return 1 << i;
	}
	return 0x10;
}

static void walk(const char *folder, const char *keywords, int scope) {
	DIR *dir = opendir(folder);
	struct dirent *entry;
	while (dir != NULL && (entry = readdir(dir)) != NULL) {
		if (strcmp(entry->d_name, ".") == 0 || strcmp(entry->d_name, "..") == 0)
			continue;
		Hit hit;
		hit.path = malloc(strlen(folder) + strlen(entry->d_name) + 2);
		sprintf(hit.path, "%s/%s", folder, entry->d_name);
		hit.name = hit.path + strlen(folder) + 1;
		const char *found = strcasestr(hit.name, keywords);
		hit.kind = kindOf(hit.name);
		int exists = lstat(hit.path, &hit.status) == 0;
		if (exists && S_ISDIR(hit.status.st_mode))
			walk(hit.path, keywords, scope);
		else if (exists && S_ISREG(hit.status.st_mode) && found != NULL && (hit.kind & scope)) {
			struct passwd *user = getpwuid(hit.status.st_uid);
			snprintf(hit.owner, sizeof(hit.owner), "%s", user ? user->pw_name : "");
			hit.position = found - hit.name;
			if (count == capacity)
				hits = realloc(hits, (capacity = 2 * capacity + 16) * sizeof(Hit));
			hits[count++] = hit;
			continue;
		}
		free(hit.path);
	}
	if (dir != NULL)
		closedir(dir);
}

/* The lowest sort flag set orders first; the next ones break ties, and the path breaks the last. */
static int compare(const void *left, const void *right) {
	const Hit *a = left, *b = right;
	int order = 0;
	for (int flag = 1; flag <= 0x40 && order == 0; flag <<= 1) {
		switch (sortOrder & flag) {
		case 0x1: order = a->position - b->position; break;
		case 0x2: order = strcasecmp(a->name, b->name); break;
		case 0x4: order = a->kind - b->kind; break;
		case 0x8: order = (b->status.st_mtime > a->status.st_mtime) - (b->status.st_mtime < a->status.st_mtime); break;
		case 0x10: order = strcmp(a->owner, b->owner); break;
		case 0x20: order = (b->status.st_size > a->status.st_size) - (b->status.st_size < a->status.st_size); break;
		case 0x40: order = strncmp(a->path, b->path, a->name - a->path < b->name - b->path ? a->name - a->path : b->name - b->path);
			if (order == 0)
				order = (a->name - a->path) - (b->name - b->path);
		}
	}
	return order != 0 ? order : strcmp(a->path, b->path);
}

JNIEXPORT jobject JNICALL Java_com_ibm_notes_search_windowsdesktop_NativeFunction_query(JNIEnv *env, jclass nativeFunction,
		jstring keywords, jint scope, jint sort, jint resultOffset, jint numRequestedResults, jboolean resetEstimation) {
	jclass pageClass = (*env)->FindClass(env, "com/ibm/rcp/search/engines/results/SearchResultPage");
	jobject page = (*env)->NewObject(env, pageClass, (*env)->GetMethodID(env, pageClass, "<init>", "()V"));
	jmethodID addResult = (*env)->GetMethodID(env, pageClass, "addResult", "(Ljava/lang/String;Ljava/lang/String;Ljava/util/Date;)V");
	jmethodID convertDate = (*env)->GetStaticMethodID(env, nativeFunction, "convertDate", "(IIIIII)Ljava/util/Date;");
	count = 0;
	char *folder = root(env);
	const char *text = (*env)->GetStringUTFChars(env, keywords, NULL);
	if (folder != NULL)
		walk(folder, text, scope);
	(*env)->ReleaseStringUTFChars(env, keywords, text);
	sortOrder = sort;
	qsort(hits, count, sizeof(Hit), compare);
	for (int i = 0; i < count; i++) {
		if (i >= resultOffset && i < resultOffset + numRequestedResults) {
			struct tm time;
			localtime_r(&hits[i].status.st_mtime, &time);
			jobject date = (*env)->CallStaticObjectMethod(env, nativeFunction, convertDate, time.tm_year + 1900,
					time.tm_mon + 1, time.tm_mday, time.tm_hour, time.tm_min, time.tm_sec);
			(*env)->CallVoidMethod(env, page, addResult, (*env)->NewStringUTF(env, hits[i].name),
					(*env)->NewStringUTF(env, hits[i].path), date);
		}
		free(hits[i].path);
	}
	free(folder);
	(*env)->CallVoidMethod(env, page, (*env)->GetMethodID(env, pageClass, "setResultCounts", "(II)V"), count, count);
	return page;
}

JNIEXPORT jboolean JNICALL Java_com_ibm_notes_search_windowsdesktop_NativeFunction_isEngineAvailable(JNIEnv *env, jclass nativeFunction) {
	char *folder = root(env);
	struct stat status;
	jboolean available = folder != NULL && stat(folder, &status) == 0 && S_ISDIR(status.st_mode);
	free(folder);
	return available;
}
