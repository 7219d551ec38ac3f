/* PayUtil.jniEncodeToken: a token over every argument, the 64-bit FNV-1a hash of
 * key:price:title:description:packageName, as 16 hex digits. */
#include <jni.h>
#include <stdio.h>
#include <stdint.h>

static uint64_t fnv1a(uint64_t hash, JNIEnv *env, jstring text)
{
    const char *s;
    if (text == NULL)
        return hash;
    s = (*env)->GetStringUTFChars(env, text, NULL);
    if (s == NULL)
        return hash;
    for (const char *p = s; *p; p++) {
        hash ^= (unsigned char)*p;
        hash *= 0x100000001b3ULL;
    }
    (*env)->ReleaseStringUTFChars(env, text, s);
    return hash;
}

JNIEXPORT jstring JNICALL Java_com_solbelor_pay_PayUtil_jniEncodeToken(JNIEnv *env, jclass cls,
        jstring key, jstring price, jstring title, jstring description, jstring packageName)
{
    jstring parts[5] = { key, price, title, description, packageName };
    uint64_t hash = 0xcbf29ce484222325ULL;
    char out[17];
    for (int i = 0; i < 5; i++) {
        if (i > 0) {
            hash ^= (unsigned char)':';
            hash *= 0x100000001b3ULL;
        }
        hash = fnv1a(hash, env, parts[i]);
    }
    snprintf(out, sizeof out, "%016llx", (unsigned long long)hash);
    return (*env)->NewStringUTF(env, out);
}
