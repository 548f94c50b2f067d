/*
 * Stand-in for the printer driver library libAdminPanel.so that com.talveto.app.aclasdriver.printer
 * loads on MK1/MK2 kiosks (thermal printer, 384 dots a row). It drives no hardware: it implements
 * the class's eleven natives and keeps what is printed.
 *
 * - Write(row) takes one row of dots, 1 bit a dot, leftmost dot in the high bit (printFunction
 *   sends 48 bytes a row). Rows are collected from Open() to Close(); Close() (or the next Open()
 *   if a job was left open) writes them as one PBM image (P4, width 8 x the longest row, at least
 *   384; one image row a Write) to <dir>/job-NNNN.pbm, NNNN the next free number from 0001.
 *   <dir> is the Java system property kiosk.printer.dir, read when the job is written; unset:
 *   target/printer (relative to the working directory). The directory is created if missing.
 * - Paper: present unless the system property kiosk.printer.paper is "false" (or "0"). Without
 *   paper IsPaperExist() is false, Write() returns -1 and keeps nothing.
 * - GetDotWidth() is 384. Open/Feed/SetPrintMode/Stop/Conitnue/SetContrast do nothing and
 *   return 0 (Open -1 without paper). Read(cnt) returns cnt status bytes: byte 0 is 0x00 when
 *   ready, 0x60 out of paper (the roll-paper sensor bits of ESC/POS status), the rest 0.
 *
 * Built by the pom (antrun, generate-test-resources) into target/native/libAdminPanel.so; the tests
 * find it through -Djava.library.path=target/native.
 */
#include <jni.h>
#include <errno.h>
#include <fcntl.h>
#include <pthread.h>
#include <stdio.h>
#include <stdlib.h>
#include <string.h>
#include <sys/stat.h>
#include <unistd.h>

#define DOT_WIDTH 384

static pthread_mutex_t lock = PTHREAD_MUTEX_INITIALIZER;
static unsigned char *rows;     /* row_count rows of row_bytes each, zero padded */
static int row_count, row_cap, row_bytes = DOT_WIDTH / 8;

/* System.getProperty(name) into buf; 0 when unset */
static int property(JNIEnv *env, const char *name, char *buf, size_t size)
{
    jclass system = (*env)->FindClass(env, "java/lang/System");
    jmethodID get = (*env)->GetStaticMethodID(env, system, "getProperty", "(Ljava/lang/String;)Ljava/lang/String;");
    jstring value = (jstring)(*env)->CallStaticObjectMethod(env, system, get, (*env)->NewStringUTF(env, name));
    if (value == NULL)
        return 0;
    const char *chars = (*env)->GetStringUTFChars(env, value, NULL);
    snprintf(buf, size, "%s", chars);
    (*env)->ReleaseStringUTFChars(env, value, chars);
    return 1;
}

static int paper(JNIEnv *env)
{
    char value[16];
    if (!property(env, "kiosk.printer.paper", value, sizeof value))
        return 1;
    return strcmp(value, "false") != 0 && strcmp(value, "0") != 0;
}

static void mkdirs(char *path)
{
    for (char *p = path + 1; *p; p++) {
        if (*p == '/') {
            *p = 0;
            mkdir(path, 0777);
            *p = '/';
        }
    }
    mkdir(path, 0777);
}

/* writes the rows collected so far as one PBM file and forgets them; call with lock held */
static void flush_job(JNIEnv *env)
{
    char dir[1024], path[1100];
    if (row_count == 0)
        return;
    if (!property(env, "kiosk.printer.dir", dir, sizeof dir))
        snprintf(dir, sizeof dir, "target/printer");
    mkdirs(dir);
    for (int n = 1; n < 100000; n++) {
        snprintf(path, sizeof path, "%s/job-%04d.pbm", dir, n);
        int fd = open(path, O_WRONLY | O_CREAT | O_EXCL, 0666);
        if (fd < 0 && errno == EEXIST)
            continue;
        if (fd < 0) {
            fprintf(stderr, "libAdminPanel stand-in: cannot write %s: %s\n", path, strerror(errno));
            break;
        }
        FILE *out = fdopen(fd, "wb");
        fprintf(out, "P4\n%d %d\n", row_bytes * 8, row_count);
        fwrite(rows, row_bytes, row_count, out);
        fclose(out);
        break;
    }
    row_count = 0;
    row_bytes = DOT_WIDTH / 8;
}

/* appends one row, widening the job if the row is longer; call with lock held */
static void add_row(const jbyte *bytes, int len)
{
    if (len > row_bytes) {
        unsigned char *wider = calloc((size_t)(row_cap ? row_cap : 1), len);
        for (int r = 0; r < row_count; r++)
            memcpy(wider + (size_t)r * len, rows + (size_t)r * row_bytes, row_bytes);
        free(rows);
        rows = wider;
        row_bytes = len;
    }
    if (row_count == row_cap) {
        row_cap = row_cap ? row_cap * 2 : 1024;
        rows = realloc(rows, (size_t)row_cap * row_bytes);
    }
    unsigned char *row = rows + (size_t)row_count * row_bytes;
    memset(row, 0, row_bytes);
    memcpy(row, bytes, len);
    row_count++;
}

#define NATIVE(type, name) JNIEXPORT type JNICALL Java_com_talveto_app_aclasdriver_printer_##name

NATIVE(jint, Open)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    flush_job(env);
    pthread_mutex_unlock(&lock);
    return paper(env) ? 0 : -1;
}

NATIVE(jbyteArray, Read)(JNIEnv *env, jobject self, jint cnt)
{
    if (cnt < 0)
        cnt = 0;
    jbyteArray status = (*env)->NewByteArray(env, cnt);
    if (cnt > 0) {
        jbyte first = paper(env) ? 0x00 : 0x60;
        (*env)->SetByteArrayRegion(env, status, 0, 1, &first);
    }
    return status;
}

NATIVE(jint, Write)(JNIEnv *env, jobject self, jbyteArray bytes)
{
    if (bytes == NULL)
        return -1;
    if (!paper(env))
        return -1;
    jsize len = (*env)->GetArrayLength(env, bytes);
    jbyte *data = (*env)->GetByteArrayElements(env, bytes, NULL);
    pthread_mutex_lock(&lock);
    add_row(data, len);
    pthread_mutex_unlock(&lock);
    (*env)->ReleaseByteArrayElements(env, bytes, data, JNI_ABORT);
    return len;
}

NATIVE(jint, Feed)(JNIEnv *env, jobject self, jint mode)
{
    return 0;
}

NATIVE(jint, SetPrintMode)(JNIEnv *env, jobject self, jint mode)
{
    return 0;
}

NATIVE(jint, Stop)(JNIEnv *env, jobject self)
{
    return 0;
}

NATIVE(jint, Conitnue)(JNIEnv *env, jobject self)
{
    return 0;
}

NATIVE(jint, SetContrast)(JNIEnv *env, jobject self, jint mode)
{
    return 0;
}

NATIVE(jint, GetDotWidth)(JNIEnv *env, jobject self)
{
    return DOT_WIDTH;
}

NATIVE(void, Close)(JNIEnv *env, jobject self)
{
    pthread_mutex_lock(&lock);
    flush_job(env);
    pthread_mutex_unlock(&lock);
}

NATIVE(jboolean, IsPaperExist)(JNIEnv *env, jobject self)
{
    return paper(env) ? JNI_TRUE : JNI_FALSE;
}
