/* Stand-in for the native library "my-secure": init calls back OnboardingScreen.initInfo(key, info) with plain values. */
#include <jni.h>

/* OnboardingScreen.init(String str1, String str2, String className): hands back the class name it
   is given as the key and an empty info; it decodes nothing and holds no secret. */
JNIEXPORT void JNICALL
Java_com_telronor_app_1s_userinterface_p_OnboardingScreen_init(JNIEnv *env, jobject thiz,
        jstring str1, jstring str2, jstring className) {
    jclass cls = (*env)->GetObjectClass(env, thiz);
    jmethodID initInfo = (*env)->GetMethodID(env, cls, "initInfo", "(Ljava/lang/String;Ljava/lang/String;)V");
    if (initInfo == NULL) {
        return; /* NoSuchMethodError is pending and is thrown in Java */
    }
    jstring info = (*env)->NewStringUTF(env, "");
    (*env)->CallVoidMethod(env, thiz, initInfo, className, info);
}
